/*
 * Plain ViewModel base whose onCleared only delegates to the superclass.
 */
package com.qy.shortapp.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
