package com.garratia.edugram.repos
