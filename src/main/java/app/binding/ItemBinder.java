package app.binding;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Each Object override casts to T and forwards to the typed method, so an item of another type
 * throws ClassCastException.
 */
public abstract class ItemBinder<T extends Item> extends BinderBase {
	
	public abstract T createModel();
	
	/**
	 * By default this only unbinds: the Object cast routes through the raw overload, which casts
	 * back to unbind(T).
	 */
	public void bind(@NonNull T item, @NonNull BinderBase<?> parent) {
		unbind((Object) item);
	}
	
	public void bindWithPayloads(@NonNull T item, @NonNull List<Object> payloads) {
		unbind((Object) item);
	}
	
	public void unbind(@NonNull T item) {}
	
	public void onViewRecycled(@NonNull T item) {}
	
	@Override
	public void bind(@NonNull Object item, @NonNull BinderBase parent) {
		//noinspection unchecked
		bind((T) item, parent);
	}
	
	@Override
	public void bindWithPayloads(@NonNull Object item, @NonNull List payloads) {
		//noinspection unchecked
		bindWithPayloads((T) item, payloads);
	}
	
	@Override
	public void unbind(@NonNull Object item) {
		//noinspection unchecked
		unbind((T) item);
	}
	
	@Override
	public void onViewRecycled(@NonNull Object item) {
		//noinspection unchecked
		onViewRecycled((T) item);
	}
	
	@Override
	public boolean onFailedToRecycleView(Object item) {
		return false;
	}
	
	@Override
	public void onViewDetachedFromWindow(Object item) {}
	
	@Override
	public void onViewAttachedToWindow(Object item) {}
}
