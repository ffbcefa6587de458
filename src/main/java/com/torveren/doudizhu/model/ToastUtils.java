/*
 * Shows custom toasts inflated from R.layout.my_toast and maps bid values to their text drawables.
 * Both toast methods place the toast at the bottom centre with a vertical margin of 0.1 of the
 * container height. The error variant also gives the TextViewInfo view the play-error background.
 */
package com.torveren.doudizhu.model;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torveren.doudizhu.R;

public class ToastUtils {

    public static void showErrorToast(Activity activity) {

        // A null activity returns without showing anything, since both the inflater and the
        // context come from it.
        if (activity == null) {
            return;
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.my_toast, null);
        Toast toast = new Toast(activity.getApplicationContext());
        //设置Toast位置
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //让Toast显示为我们自定义的样子
        toast.setMargin(0, .1f);
        toast.setView(v);
        TextView tv = v.findViewById(R.id.TextViewInfo);
        tv.setBackgroundResource(R.drawable.text_play_error);
        toast.show();
    }

    /**
     * Unlike showErrorToast, it leaves the layout's text view as inflated and does not check the
     * activity for null.
     */
    public static void showToast(Activity activity) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.my_toast, null);
        Toast toast = new Toast(activity.getApplicationContext());
        //设置Toast位置
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        //让Toast显示为我们自定义的样子
        toast.setMargin(0,.1f);
        toast.setView(v);
        toast.show();
    }


    /**
     * 获取叫牌等字样text
     */
    public static int getBidTextRes(int type) {
        // The result stays -1 for any type outside 0..3, so callers get -1 instead of a drawable
        // id.
        int res = -1;
        switch (type) {
            case 0:     // 不叫
                res = R.drawable.text_call_no;
                break;
            case 1:     // 一分
                res = R.drawable.text_one_point;
                break;
            case 2:     // 两分
                res = R.drawable.text_two_point;
                break;
            case 3:     // 三分
                res = R.drawable.text_three_point;
                break;
        }
        return res;
    }
}
