/*
 * Declares fields only: per-instance state (a context, an executor service, a handler and three
 * raw maps) plus two static fields shared by every instance.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.sk;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager
{
    static final Object a = new Object();
    /**
     * Raw HashSet, so its elements are unchecked Objects.
     */
    static HashSet b = new HashSet();
    Context context;
    ExecutorService executor;
    Handler handler;
    sk g;
    Map h;
    Map i;
    Map j;
    b f;
}
