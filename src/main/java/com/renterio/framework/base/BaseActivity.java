/*
 * Runs fragment-based navigation inside the one container given by getContentId, keying every
 * fragment by its class name as tag. First-level BaseFragments stay added and are switched by
 * hide/show, with their order kept in firstLevelList; other pages go on the FragmentManager back
 * stack under their class name. add shows or creates a page, back and onBackPressed step
 * backwards, and the result helpers pop the stack and then hand a bundle to the page now visible
 * and call its onShow. getVisibleFragment decides which page is current, and firstLevelList is
 * built in onCreate, so onCreate must run before any navigation call.
 */
package com.renterio.framework.base;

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

import io.rong.imkit.fragment.UriFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set when popping the back stack throws in back(); onPostResume then clears it and retries
     * the pop once the activity has resumed.
     */
    private boolean isHavePose = false;
    /**
     * Set through setFragmentTag; onActivityResult forwards results only to the fragment holding
     * this tag, if there is one.
     */
    private String fragmentTag = "";

    //fragment的根布局id
    public abstract int getContentId();

    /**
     * Layout inflated in onCreate; it should contain the container view whose id getContentId
     * returns.
     */
    public abstract int getLayoutId();

    /**
     * Class names of first-level pages in the order they were last shown, so the last entry is the
     * current first-level page; e.g. [A, B] means back from B shows A.
     */
    private List<String> firstLevelList;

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
        // Copied into a new ArrayList because putStringArrayList takes an ArrayList while the
        // field is typed as List.
        outState.putStringArrayList(BaseActivity.class.getName(), new ArrayList<String>(firstLevelList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the fragment named by setFragmentTag; no other fragment gets them.
        Fragment mFragment = getFragmentByTag(fragmentTag);
        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void fragmentShow(){

    }

    public void setFragmentTag(String tag){
        fragmentTag = tag;
    }

    /**
     * 跳转界面
     *
     * @param className class类型
     * @param bundle    需要传递的数据
     */
    public void add(Class<?> className, Bundle bundle) {
        add(className.getName(), bundle);
    }

    /**
     * Unlike add, this never reuses an existing fragment with the same tag, and it always puts the
     * new page on the back stack, so back pops it.
     */
    public void addUriFragment(Class<?> className, Bundle bundle,Uri uri){
        hideSoft();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        UriFragment fragment = ObjectUtils.createInstance(className.getName());
        fragment.setUri(uri);

        Fragment oldFragment = getVisibleFragment();
        if (oldFragment != null)
            ft.hide(oldFragment);

        ft.add(getContentId(), fragment, className.getName());

        fragment.setArguments(bundle != null ? bundle : new Bundle());
        ft.addToBackStack(className.getName());

        ft.commitAllowingStateLoss();
    }

    /**
     * 跳转fragment
     * @param tag
     */
    public void add(Class<?> tag){
        add(tag.getName(),new Bundle());
    }

    /**
     * Runs add for tag and then addUriFragment, each committing its own transaction.
     */
    public void addFragments(Class<?> tag,Bundle tagBundle,Class<?> className, Bundle bundle,Uri uri){
        add(tag,tagBundle);
        addUriFragment(className,bundle,uri);
    }
    /**
     * @param fragmentName fragment指定的tag
     * @param bundle       需要传递的数据
     */
    private void add(String fragmentName, Bundle bundle) {
        hideSoft();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //表示fragment已经在栈中存在
        BaseFragment hasFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);

        if (hasFragment != null) {

            Fragment nowFragment = getVisibleFragment();

            if (nowFragment != null && nowFragment.getClass() == hasFragment.getClass()) {
                BaseFragment baseFragment = (BaseFragment) nowFragment;
                // Old arguments are cleared before the new bundle goes in, so no stale keys
                // remain; with a null bundle the page ends with empty arguments.
                baseFragment.getArguments().clear();

                if (bundle != null) {
                    baseFragment.getArguments().putAll(bundle);
                }

                baseFragment.onShow();
            } else {

                if (bundle != null) {
                    // Here the old arguments are kept and the new bundle is merged over them,
                    // unlike the visible case above.
                    hasFragment.getArguments().putAll(bundle);

                }

                if (nowFragment != null) {
                    ft.hide(nowFragment);
                }

                ft.show(hasFragment);
                if (!hasFragment.isFirstLevel()) {
                    ft.addToBackStack(fragmentName);
                } else {
                    // Removing and then adding moves the name to the end, so it never appears
                    // twice; e.g. [A, B, C] showing A gives [B, C, A].
                    firstLevelList.remove(fragmentName);
                    firstLevelList.add(fragmentName);
                }

                ft.commitAllowingStateLoss();
            }

        } else {
            BaseFragment fragment = ObjectUtils.createInstance(fragmentName);

            Fragment oldFragment = getVisibleFragment();
            if (oldFragment != null)
                ft.hide(oldFragment);

            ft.add(getContentId(), fragment, fragmentName);

            // Arguments are set before the commit executes, so the fragment sees them when it is
            // created. Without a bundle it gets an empty one, so the reuse branches above always
            // find arguments.
            fragment.setArguments(bundle != null ? bundle : new Bundle());

            if (!fragment.isFirstLevel()) {
                ft.addToBackStack(fragmentName);
            } else {
                // A new first-level page is not on the back stack, so back() reaches the earlier
                // first-level pages only through firstLevelList.
                firstLevelList.add(fragmentName);
            }

            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 返回现在显示的fragment
     *
     * @return
     */
    public <T> T getNowFragment() {
        // Unchecked cast to whatever type the caller assigns; a wrong type fails at the caller's
        // assignment, not here.
        return (T) getVisibleFragment();
    }

    /**
     * 根据FragmentTag寻找Fragment
     *
     * @param className
     * @return
     */
    public <T> T getFragmentByTag(String className) {
        T fragment = null;
        fragment = (T) getSupportFragmentManager().findFragmentByTag(className);
        return fragment;
    }

    /**
     * 返回当前可见的fragment，没有则返回null
     */
    private Fragment getVisibleFragment() {
        // The first fragment in list order that passes the checks below wins; hidden fragments are
        // skipped.
        List<Fragment> list = getSupportFragmentManager().getFragments();

        if (list == null) {
            return null;
        } else {
            int size = list.size();

            for (int i = 0; i < size; i++) {

                if(list.get(i)instanceof  BaseFragment){
                    BaseFragment baseFragment = (BaseFragment) list.get(i);
                    // A BaseFragment must also report isHide false, while a UriFragment only needs
                    // isVisible.
                    if (baseFragment != null && baseFragment.isVisible() && !baseFragment.isHide()) {
                        return list.get(i);
                    }
                } else if(list.get(i)instanceof UriFragment){
                    UriFragment uriFragment= (UriFragment) list.get(i);
                    if(uriFragment!= null && uriFragment.isVisible()){
                        return list.get(i);
                    }
                }


            }

            return null;
        }

    }

    /**
     * Steps back one page: among first-level pages it drops the last firstLevelList entry and
     * shows the new last one through add; otherwise it pops the back stack. E.g. with [A, B] and B
     * visible, back leaves [A] and shows A.
     */
    public void back() {
        hideSoft();
        // With an empty back stack the current page is first-level. Without an earlier first-level
        // page to return to, the current one stays.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            //第一个栈
            if (firstLevelList.size() > 1) {
                firstLevelList.remove(firstLevelList.size() - 1);
                add(firstLevelList.get(firstLevelList.size() - 1), new Bundle());
            }
        } else {
            Fragment tempFragment = getNowFragment();

            boolean isFirstLevel = false;
            if (tempFragment instanceof BaseFragment) {
                isFirstLevel = ((BaseFragment) tempFragment).isFirstLevel();
            }

            // A visible first-level page sitting above back-stack entries is left through
            // firstLevelList, not through the stack.
            if (isFirstLevel) {
                if (firstLevelList.size() > 1) {
                    firstLevelList.remove(firstLevelList.size() - 1);
                    add(firstLevelList.get(firstLevelList.size() - 1), new Bundle());
                }
            } else {
                try {
                    // A pop can throw once state has been saved; the pop is then deferred to
                    // onPostResume through isHavePose.
                    getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    isHavePose = true;
                }
            }
        }

        // Whichever page is visible now gets onShow, so it can refresh.
        Fragment mFragment = getNowFragment();
        if (mFragment != null && mFragment instanceof BaseFragment)
            ((BaseFragment) getNowFragment()).onShow();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared before the pop, so the deferred pop runs only once.
        if (isHavePose) {
            isHavePose = !isHavePose;
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * 返回到指定的fragment
     *
     * @param className
     */
    public void back(Class<?> className) {
        hideSoft();
        // Pops down to and including the entry named by className, then calls onShow on the page
        // that is now visible.
        onlyBack(className);

        Fragment mFragment = getNowFragment();
        if (mFragment != null && mFragment instanceof BaseFragment)
            ((BaseFragment) getNowFragment()).onShow();
    }

    /**
     * 值返回不回调onResume
     *
     * @param className
     */
    public void onlyBack(Class<?> className) {
        try {
            // POP_BACK_STACK_INCLUSIVE also removes the named entry; if no entry has that name,
            // nothing is popped. Exceptions are swallowed.
            getSupportFragmentManager().popBackStackImmediate(className.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {

        }
    }

    /**
     * 返回到最高级
     */
    public void backFirstLevel(Class<?> className, Class<?> targetClass) {

        // Acts only when className's fragment is first-level: it is removed outright and
        // targetFragment is shown in one transaction. firstLevelList is left as it is.
        Fragment baseFragment = getFragmentByTag(className.getName());
        Fragment targetFragment = getFragmentByTag(targetClass.getName());
        //删除最高级
        if (baseFragment != null && baseFragment instanceof BaseFragment && ((BaseFragment) baseFragment).isFirstLevel()) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.remove(baseFragment);
            ft.show(targetFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 使用结果返回
     *
     * @param bundle
     */
    public void resultBack(Bundle bundle) {
        hideSoft();
        try {
            // Pops one entry, then merges the bundle into the visible page's arguments; keys
            // missing from the bundle stay, unlike in resultBackToClass.
            getSupportFragmentManager().popBackStackImmediate();
        } catch (Exception e) {

        }

        Fragment mFragment = getNowFragment();
        if (mFragment != null) {
            if (bundle != null && mFragment.getArguments() != null)
                mFragment.getArguments().putAll(bundle);

            if (mFragment instanceof BaseFragment)
                ((BaseFragment) mFragment).onShow();
        }
    }

    public void resultBackToClass(Class<?> className, Bundle bundle) {
        try {
            // Flag 0 pops down to the named entry but keeps it; e.g. stack [A, B, C] popped to A
            // leaves A's page visible.
            getSupportFragmentManager().popBackStackImmediate(className.getName(), 0);
        } catch (Exception e) {

        }

        Fragment mFragment = getNowFragment();
        if (mFragment != null) {
            if (bundle != null) {
                // Replaces the arguments wholesale rather than merging them.
                mFragment.getArguments().clear();
                mFragment.getArguments().putAll(bundle);
            }

            if (mFragment instanceof BaseFragment)
                ((BaseFragment) mFragment).onShow();
        }
    }

    public <T> T getBaseApplication() {
        // Unchecked cast of the application context to the caller's type.
        return (T) getApplicationContext();

    }

    @Override
    public void onBackPressed() {
        hideSoft();
        // The visible page decides first: if its onBackPress or onBackPressed returns false,
        // back() runs, and if it returns true the page has handled the key. With no visible page,
        // back() runs directly.
        Fragment pager = getNowFragment();
        if (pager == null)
            back();

        if (pager instanceof BaseFragment) {
            if (!((BaseFragment) pager).onBackPress()) {
                back();
            }
        }
        if (pager instanceof io.rong.imkit.fragment.BaseFragment) {
            if (!((io.rong.imkit.fragment.BaseFragment) pager).onBackPressed()) {
                back();
            }
        }

    }

    public void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() without a view reports whether any view is the input target; the decor view's
        // window token then hides the keyboard for the whole window.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            View view = getWindow().peekDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
