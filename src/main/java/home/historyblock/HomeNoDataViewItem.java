/*
 * Wraps the field-less empty-state row from NoDataItemBase in the controller hooks that record its
 * state on addTo and recheck it before and after each bind. It also adds id chaining, equality and
 * a readable string. With no fields of its own, two instances differ only by what the base model
 * compares, so the row's identity in the list rests on its id.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HomeNoDataViewItem extends NoDataItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void handlePreBind(EpoxyViewHolder group, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Because this model has no fields, only a change to state held by the base model, such as
        // its id, can make this check fail.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    /**
     * Registers with the controller before the debug validation runs on it.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
    public HomeNoDataViewItem() {
        super();
    }
    @Override
    public HomeNoDataViewItem id(long id) {
        super.id(id);
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeNoDataViewItem)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The zero terms leave the value at super.hashCode() times 31^4, for example 923,521 for a
        // base hash of 1.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeNoDataViewItem_{}");
        builder.append(super.toString());
        return builder.toString();
    }
}
