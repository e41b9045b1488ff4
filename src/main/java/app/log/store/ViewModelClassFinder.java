/*
 * Walks an object's class chain by reflection to find the ViewModel class given as a type argument
 * of a generic superclass.
 */
package app.log.store;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view-model class a screen names in its generic base class (BaseActivity&lt;Binding, VM&gt;).
 */
public class ViewModelClassFinder {

    /** The first ViewModel type argument of the nearest generic superclass, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <VM extends ViewModel> Class<VM> getViewModelClass(Object owner) {
        // The search starts at the runtime class and climbs, so the nearest parameterized
        // superclass wins; a subclass of BaseActivity<B, MyVM> gives MyVM.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    // Only plain classes count: a type variable, a parameterized argument, or a
                    // non-ViewModel class such as the binding is skipped.
                    if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<VM>) argument;
                    }
                }
            }
        }
        return null;
    }
}
