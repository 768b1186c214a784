/*
 * Turns the install referrer delivered with the Play Store install-referrer broadcast into a tag
 * of the form package_source_content and saves it through ReferrerTracker. Any exception while
 * reading or building the tag is swallowed, and then nothing is saved.
 */
package com.zenrinor.theme.simple_outline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.analytics.tracking.ReferrerTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GooglePlayInstallBroadcastReceiver extends BroadcastReceiver {
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so buildReferrerTag can read the package name.
        this.context=context;
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            try {
                String referrer=intent.getStringExtra("referrer");
                String refType=buildReferrerTag(referrer);
                ReferrerTracker.saveReferrer(refType);
            } catch (Exception e) {

            }
        }
    }

    /**
     * URL-decodes the referrer and picks out utm_source and utm_content, each defaulting to
     * nature. For example, utm_source%3Dtheme%26utm_content%3Dabc with package p.q yields
     * p.q_theme_abc. Null or empty input, or a decode failure, returns p.q_nature_nature.
     */
    private String buildReferrerTag(String gpInstallParams){
        String defaultVal="nature";
        String referrerTag=context.getPackageName()+"_"+defaultVal+"_"+defaultVal;
        if(gpInstallParams!=null && gpInstallParams.length()!=0){
            String decodeParas="";
            try {
                decodeParas= URLDecoder.decode(gpInstallParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.w("GPInstallReceiver", "fail decoder gp install params");
                return referrerTag;
            }

            String[] gpInstallParasList=decodeParas.split("&");
            String utmSource=defaultVal;
            String utmContent=defaultVal;
            for(String gpInstallPara:gpInstallParasList){
                // The -1 limit keeps trailing empty values, so utm_source= sets the source to an
                // empty string rather than leaving the default.
                String[] keyValPairs=gpInstallPara.split("=", -1);
                switch (keyValPairs[0]){
                    case "utm_source":
                        utmSource=keyValPairs[1];
                        break;
                    case "utm_content":
                        utmContent=keyValPairs[1];
                        break;
                }
            }
            referrerTag=new StringBuffer().append(context.getPackageName()).append("_").append(utmSource).append("_").append(utmContent).toString();
            if(referrerTag!=null&& referrerTag.length()>=126){
                referrerTag=referrerTag.substring(0,126);
            }
        }
        return referrerTag;
    }



}
