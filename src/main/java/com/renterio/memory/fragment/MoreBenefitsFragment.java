package com.renterio.memory.fragment;

/**
 * The "more benefits" page: a web page of the "url" in its bundle, shown the way DesignationFragment shows one.
 */
public class MoreBenefitsFragment extends DesignationFragment {
}
