/*
 * Polls the device state on a countdown timer and reports the first matching condition to a
 * callback as a short string. start replaces any running timer. On every tick the checks run in a
 * fixed order: installer, developer mode, power connection, emulator. Only the first match is
 * reported per tick, and nothing is checked once the activity is finishing. clear stops polling.
 */
package com.garratia.edugram.util

import android.app.Activity
import android.os.CountDownTimer

class USBGuard  {
    var timer: CountDownTimer? = null

    fun start(ctx: Activity, onDetect: (String) -> Unit){
        // Cancelling the previous timer keeps repeated start calls from leaving several timers
        // running.
        timer?.cancel()
        // Re-checks the device state every 10 seconds for up to a day
        timer = object : CountDownTimer(86400000, 10000){
            override fun onTick(millisUntilFinished: Long) {
                checkUSB(ctx, onDetect)
            }

            override fun onFinish() {

            }
        }
        timer?.start()
    }
    private fun checkUSB(ctx: Activity, onDetect: (String) -> Unit){
        // A finishing activity is skipped silently, but the timer keeps ticking until clear is
        // called or it expires.
        if(!ctx.isFinishing) {
            if(!MiscUtils.verifyInstaller(ctx)){
                onDetect("out_play")
                return
            }
            if(MiscUtils.isDevMode(ctx)) {
                onDetect("dev")
                return
            }

            if(MiscUtils.isPowerConnected(ctx)) {
                onDetect("usb")
                return
            }
            if(MiscUtils.isRunningOnEmulator()) {
                onDetect("emulator")
                return
            }


        }

    }

    fun clear(){
        timer?.cancel()
    }
}
