/* Stand-in for the app's own fork of ARouter (not the served arouter-api): the registered route that
 * ARouter hands a lost postcard to. */
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public interface DegradeService {
    void onLost(Context context, Postcard postcard);

    void init(Context context);
}
