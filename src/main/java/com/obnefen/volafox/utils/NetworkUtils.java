/*
 * Returns true as soon as any network listed by the ConnectivityManager is connected. It returns
 * false when the service or the list is null, or when no entry is connected.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager!=null)
        {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if(infos!=null)
            {
                for(NetworkInfo info:infos)
                {
                    // An empty array skips the loop and falls through to false.
                    if(info.isConnected()){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
