package com.example.baothuc.fragment;

import android.app.Fragment;

/**
 * The fragment type that every screen of MainActivity extends.
 */
public class BaseFragment extends Fragment {
}
