package net.obtavex.nobb.base;

import android.support.v4.app.Fragment;

/**
 * 共通基类Fragment (support library, added through getSupportFragmentManager).
 */
public abstract class BaseFragment extends Fragment {
}
