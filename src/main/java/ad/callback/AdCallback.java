package ad.callback;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

import ad.loader.AdResult;

public abstract class AdCallback {

    public void onStart() {

    }
    
    public void onShow(ATAdInfo entity){
    }

    public abstract void onReady(AdResult result);

    public void onClose(ATAdInfo entity, Activity activity) {
    }
}
