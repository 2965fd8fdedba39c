/*
 * Base activity that runs fragment navigation inside one content container, using class names as
 * fragment tags. Showing a fragment hides the visible one. Fragments that are not first-level go
 * on the back stack, while first-level ones are tracked in firstLevelList, which survives
 * recreation through saved state. back, onlyBack, resultBack and resultBackToClass pop the stack.
 * Some of them merge a bundle into the arguments of the fragment that becomes visible, and most
 * then call its onShow. The visible fragment is found by scanning the manager's fragments, and it
 * also receives activity results.
 */
package com.renterio.memory.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calrinia.common.library.util.ObjectUtils;

import io.rong.imkit.fragment.BaseFragment;
import io.rong.imkit.fragment.UriFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends com.renterio.framework.base.BaseActivity {

    /**
     * Tags of first-level fragments, with the most recently shown at the end and no duplicates.
     */
    private List<String>firstLevelList;
    /**
     * Set when a pop in back() throws; onPostResume then repeats that pop once.
     */
    private boolean isHavePose = false;
    private String fragmentTag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back, so it gets their first-level order back too.
        firstLevelList = savedInstanceState == null ? new ArrayList<String>() : savedInstanceState.getStringArrayList(BaseActivity.class.getName());
        setContentView(getLayoutId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a new ArrayList because putStringArrayList accepts only an ArrayList.
        outState.putStringArrayList(BaseActivity.class.getName(), new ArrayList<>(firstLevelList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getNowFragment();
        if (fragment != null) {
            // Activity results are forwarded only to the fragment that is visible now.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void fragmentShow(){

    }

    public  void setFragmentTag(String tag){
        fragmentTag = tag;
    }



    public void add(Class<?> className, Bundle bundle) {
        add(className.getName(),bundle);

    }

    public void addUriFragment(Class<?> className, Bundle bundle, Uri uri) {

        hideSoft();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new instance is always created, unlike add(String, Bundle), which reuses a fragment
        // found by tag; the class must be a UriFragment.
        UriFragment fragment = (UriFragment) ObjectUtils.createInstance(className.getName());
        fragment.setUri(uri);
        Fragment oldFragment = getVisibleFragment();
        if (oldFragment != null) transaction.hide(oldFragment);
        transaction.add(getContentId(), fragment, className.getName());
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        // UriFragments always go on the back stack under their class name, so back() and onlyBack
        // can pop them.
        transaction.addToBackStack(className.getName());
        transaction.commitAllowingStateLoss();
    }

    public void add(Class<?> tag) {
        add(tag.getName(), new Bundle());
    }

    /**
     * Shows the tag fragment first, then pushes the UriFragment on top in a second transaction.
     */
    public void addFragments(Class<?> tag, Bundle tagBundle, Class<?> className,Bundle bundle, Uri uri) {
        add(tag,tagBundle);
        addUriFragment(className,bundle,uri);
    }


    /**
     * Three cases: the tag exists and matches the visible class, the tag exists but is not the
     * visible one, or the tag does not exist yet.
     */
    private void add(String tag, Bundle bundle) {
        hideSoft();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AbstractBaseFragment fragment = (AbstractBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            Fragment oldFragment = getVisibleFragment();
            // Same class as the visible one: nothing is committed. Its arguments are replaced by
            // the bundle and onShow is called, so the screen refreshes in place.
            if (oldFragment != null && oldFragment.getClass() == fragment.getClass()) {
                AbstractBaseFragment baseFragment = (AbstractBaseFragment) oldFragment;
                baseFragment.getArguments().clear();
                if (bundle != null) baseFragment.getArguments().putAll(bundle);
                ((AbstractBaseFragment) oldFragment).onShow();
            } else {
                // An existing fragment that is not visible has the bundle merged into its
                // arguments, not replacing them, before it is shown.
                if (bundle != null) fragment.getArguments().putAll(bundle);
                if (oldFragment != null) transaction.hide(oldFragment);
                transaction.show(fragment);
                if(!fragment.isFirstLevel())transaction.addToBackStack(tag);
                else {
                    // Remove then add moves the tag to the end. Example: [A, B] and showing A
                    // again gives [B, A].
                    firstLevelList.remove(tag);
                    firstLevelList.add(tag);
                }
                    transaction.commitAllowingStateLoss();
            }
        } else {
            // The tag is a class name, and ObjectUtils instantiates the fragment from it.
            fragment = (AbstractBaseFragment) ObjectUtils.createInstance(tag);
            Fragment oldFragment = getVisibleFragment();
            if (oldFragment != null) transaction.hide(oldFragment);
            transaction.add(getContentId(), fragment, tag);
            // Without a bundle the fragment gets an empty one, so the reuse branches above always
            // find arguments.
            fragment.setArguments(bundle != null ? bundle : new Bundle());
            // A new first-level fragment is appended to firstLevelList. Any other fragment is
            // pushed under its tag, the name the pop-by-class methods look for.
            if(!fragment.isFirstLevel())transaction.addToBackStack(tag);
            else firstLevelList.add(tag);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Unchecked cast: the caller's target type must match the visible fragment, or a
     * ClassCastException occurs at the call site.
     */
    public <T> T getNowFragment() {
       return (T)getVisibleFragment();
    }

    public <T> T getFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return (T)fragment;
    }



    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null)
            return null;

        // Returns the first match in FragmentManager order. An AbstractBaseFragment must be
        // visible and not report isHide, while a UriFragment only needs to be visible. Other
        // fragment types are skipped.
        for (Fragment fragment : fragments) {
            if(fragment instanceof AbstractBaseFragment){
                AbstractBaseFragment baseFragment = (AbstractBaseFragment)fragment;
                if (baseFragment != null && baseFragment.isVisible() && !baseFragment.isHide())
                    return fragment;
            }else if(fragment instanceof UriFragment){
                UriFragment uriFragment = (UriFragment)fragment;
                if (uriFragment != null && uriFragment.isVisible())
                    return fragment;
            }

        }
        return null;
    }

    public void back() {
        hideSoft();

        // An empty back stack means a first-level fragment is showing. The last tag is dropped and
        // the previous one shown. Example: [A, B] with B showing becomes [A], and A is shown; [A]
        // stays as it is.
        if(getSupportFragmentManager().getBackStackEntryCount()==0){
            if(firstLevelList.size()>1) {
                firstLevelList.remove(firstLevelList.size()-1);
                add(firstLevelList.get(firstLevelList.size()-1),new Bundle());
            }
        }else {
            try {
                // A failed pop is remembered and retried in onPostResume.
                getSupportFragmentManager().popBackStackImmediate();
            }catch (Exception e){
                isHavePose=true;
            }
        }

        // Whatever is visible after the pop gets onShow so it can refresh.
        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof AbstractBaseFragment)
            ((AbstractBaseFragment) fragment).onShow();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(isHavePose){
            // The flag is cleared before popping, so the retry happens only once.
            isHavePose = !isHavePose;
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void back(Class<?> tag) {
        hideSoft();
        onlyBack(tag);

        Fragment fragment = getVisibleFragment();
        if (fragment != null && fragment instanceof AbstractBaseFragment)
            ((AbstractBaseFragment) fragment).onShow();
    }

    public void onlyBack(Class<?> tag){
        try {
            // The inclusive pop removes the entry named by the class and everything above it.
            // Exceptions are swallowed, and no onShow is called here.
            getSupportFragmentManager().popBackStackImmediate(tag.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }catch (Exception e){

        }
    }

    public void onlyBack(Class<?> tag, Bundle bundle) {
        try {
            getSupportFragmentManager().popBackStackImmediate(tag.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }catch (Exception e){

        }
        Fragment fragment = getVisibleFragment();
        if (fragment != null) {
            // The bundle is merged into the existing arguments; a fragment without arguments gets
            // nothing.
            if(bundle!=null&& fragment.getArguments()!=null) fragment.getArguments().putAll(bundle);
            if (fragment instanceof AbstractBaseFragment) ((AbstractBaseFragment) fragment).onShow();
        }
    }

    public void resultBack(Bundle bundle) {
        hideSoft();
        try {
            getSupportFragmentManager().popBackStackImmediate();
        }catch (Exception e){

        }
        Fragment fragment = getVisibleFragment();
        if (fragment != null ) {
            if(bundle!=null&& fragment.getArguments()!=null) fragment.getArguments().putAll(bundle);
            if (fragment instanceof AbstractBaseFragment) ((AbstractBaseFragment) fragment).onShow();
        }
    }

    public void resultBackToClass(Class<?> tag, Bundle bundle) {
        try {
            // Flag 0 keeps the named entry, so that fragment becomes visible; a given bundle then
            // replaces its arguments.
            getSupportFragmentManager().popBackStackImmediate(tag.getName(), 0);
        }catch (Exception e){

        }
        Fragment fragment = getVisibleFragment();
        if (fragment != null) {
            if (bundle != null) {
                fragment.getArguments().clear();
                fragment.getArguments().putAll(bundle);
            }

            if (fragment instanceof AbstractBaseFragment) ((AbstractBaseFragment) fragment).onShow();
        }
    }




    public abstract int getLayoutId();

    public abstract int getContentId();


    /**
     * Unchecked cast of the application context to whatever type the caller expects.
     */
    public  <T> T  getBaseApplication() {
       return (T)this.getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        hideSoft();

        // The fragment gets the press first: onBackPress or onBackPressed returning true consumes
        // it, otherwise back() runs.
        Fragment fragment = getNowFragment();
        if (fragment == null) {
            back();
        }
        if (fragment instanceof AbstractBaseFragment) {
            AbstractBaseFragment baseFragment = (AbstractBaseFragment) fragment;
            if (!baseFragment.onBackPress()) {
                back();
            }
        }

        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.onBackPressed()) {
                back();
            }
        }

    }


    public void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the decor view's
        // window token.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            View view = getWindow().peekDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
