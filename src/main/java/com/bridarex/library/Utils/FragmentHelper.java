/*
 * Switches fragments in one container with a single transaction per call. Every other fragment
 * created so far is hidden, and the requested one is shown or, on first use, created by the
 * listener and added to the container it names.
 */
package com.bridarex.library.Utils;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 在同一个容器里切换 Fragment：每个下标的 Fragment 第一次显示时才创建并添加，之后只显示、隐藏
 */
public class FragmentHelper {
    private FragmentManager fragmentManager;
    private OnFragmentListener listener;
    /**
     * 已创建的 Fragment，按下标存放
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentHelper(FragmentManager fragmentManager, OnFragmentListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    /**
     * 显示第 index 个 Fragment，隐藏其他已创建的
     */
    public void showFragments(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.keyAt(i) != index) {
                transaction.hide(fragments.valueAt(i));
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            // The fragment is cached before it is added, so a later call for the same index shows
            // it instead of adding a duplicate.
            fragment = listener.Item_MakeFragment(index);
            fragments.put(index, fragment);
            transaction.add(listener.Item_ContentId(), fragment);
        } else {
            transaction.show(fragment);
        }
        // commit() runs asynchronously and, like any commit, throws if it is called after the
        // activity's state has been saved.
        transaction.commit();
    }

    public interface OnFragmentListener {
        /**
         * 创建第 index 个 Fragment
         */
        Fragment Item_MakeFragment(int index);

        /**
         * 放 Fragment 的容器 id
         */
        int Item_ContentId();
    }
}
