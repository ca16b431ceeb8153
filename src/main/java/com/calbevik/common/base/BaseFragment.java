/*
 * Base for fragments. It inflates the layout given by setLayout and runs the initView, initData
 * and initClick hooks in that order. It also offers view lookup, a progress dialog and activity
 * launch helpers.
 */
package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView and so before the init hooks.
     */
    protected Context mContext;
    private View rootView;
    /**
     * Holds only the last dialog shown. Earlier ones lose their reference.
     */
    private ProgressDialog dialog;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view must exist before the hooks run, because fvbi reads it.
        rootView = inflater.inflate(setLayout(), container, false);
        // Fixed order: views are found first, then data fills them, then click handlers are wired.
        initView();
        initData();
        initClick();
        return rootView;
    }

    protected <T extends View> T fvbi(int resId) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // used. It returns null before onCreateView.
        return (T) rootView.findViewById(resId);
    }

    public void showDialog(String title, String message) {
        // Each call creates a new dialog. Call dissmiss before showing another, or the earlier one
        // stays open.
        dialog = new ProgressDialog(mContext);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dissmiss() {
        // Does nothing if showDialog was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        // The bundle is optional. With null, the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
