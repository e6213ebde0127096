/*
 * Click handler that ends the given ServiceToast by calling its stopSelf.
 */
package com.briletia.singtel.activity;

import android.view.View;

import com.briletia.singtel.utility.LogUtil;

final class StopServiceListener implements View.OnClickListener
{

    @Override
    public final void onClick( View v )
    {
        LogUtil.logStep();
        service.stopSelf();
    }

    StopServiceListener( ServiceToast service )
    {
        this.service = service;
    }

    final ServiceToast service;

}
