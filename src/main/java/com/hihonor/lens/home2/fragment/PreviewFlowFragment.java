/*
 * Empty BaseFragment subclass that the real-time question fragment extends.
 */
package com.hihonor.lens.home2.fragment;

import com.hihonor.lens.archmvp.view.BaseFragment;

public class PreviewFlowFragment extends BaseFragment { }
