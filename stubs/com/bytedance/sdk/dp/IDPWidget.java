package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for a DP SDK widget: a fragment to embed.
 */
public interface IDPWidget {
    Fragment getFragment();

    void setCurrentDramaIndex(int index);

    void destroy();
}
