/*
 * Pairs a BaseFragment with a Bundle, keeping the fragment both in its own field and through
 * FragmentHolder's constructor.
 */
package com.qihoo.haosou.fragment;

import android.os.Bundle;

public class FragmentArguments extends FragmentHolder{
	
	final BaseFragment fragment;
	public Bundle bundle;
	
	public FragmentArguments(BaseFragment baseFragment , Bundle bundle) {
		super(baseFragment);
		this.fragment = baseFragment;
		this.bundle = bundle;
	}
}
