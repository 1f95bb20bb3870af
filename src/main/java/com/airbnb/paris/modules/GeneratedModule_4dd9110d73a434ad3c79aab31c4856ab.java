package com.airbnb.paris.modules;

import com.airbnb.paris.annotations.GeneratedStyleableClass;
import com.airbnb.paris.annotations.GeneratedStyleableModule;
import com.airbnb.paris.proxies.ImageViewProxy;
import com.airbnb.paris.proxies.TextViewProxy;
import com.airbnb.paris.proxies.ViewGroupProxy;
import com.airbnb.paris.proxies.ViewProxy;

@GeneratedStyleableModule({ @GeneratedStyleableClass(value = TextViewProxy.class), @GeneratedStyleableClass(value = ViewGroupProxy.class), @GeneratedStyleableClass(value = ImageViewProxy.class), @GeneratedStyleableClass(value = ViewProxy.class) })
public final class GeneratedModule_4dd9110d73a434ad3c79aab31c4856ab {
}
