/*
 * Base list model that binds through a holder type chosen by each subclass; both bind methods pass
 * straight to EpoxyModel, and the remaining lifecycle hooks do nothing unless overridden.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

/**
 * A list model bound through a holder of type T.
 */
public abstract class ItemBinder<T extends EpoxyHolder> extends EpoxyModel<T> {
	
	public abstract T createModel();
	
	public void bind(@NonNull T item, @NonNull EpoxyModel<?> parent) {
		super.bind(item, parent);
	}
	
	/**
	 * Forwards to EpoxyModel's payload overload, which receives the partial-change payloads.
	 */
	public void bindWithPayloads(@NonNull T item, @NonNull List<Object> payloads) {
		super.bind(item, payloads);
	}
	
	public void unbind(@NonNull T item) {}
	
	public void onViewRecycled(@NonNull T item) {}
	
	@Override
	public boolean onFailedToRecycleView(T item) {
		// False tells RecyclerView not to reuse a view it failed to recycle.
		return false;
	}
	
	@Override
	public void onViewDetachedFromWindow(T item) {}
	
	@Override
	public void onViewAttachedToWindow(T item) {}
}
