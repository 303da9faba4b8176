/*
 * Shows a placeholder page: a single TextView built in code with fixed text, with no layout
 * resource, events or state.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 功能：主界面更多页面
 */
public class MainMoreFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText("更多页");
        return textView;
    }
}
