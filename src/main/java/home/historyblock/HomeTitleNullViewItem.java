/*
 * Wraps the field-less title placeholder from NullTitleItemBase in the controller hooks that
 * record its state on addTo and recheck it before and after each bind. It also adds id chaining,
 * equality and a readable string. Because it has no fields, its equality and hash come down to the
 * base model's state, so instances are told apart by id.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HomeTitleNullViewItem extends NullTitleItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void handlePreBind(EpoxyViewHolder group, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Because the model has no fields, only base model state, such as the id, can make this
        // check fail.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    /**
     * Adds itself to the controller first, then runs its debug validation on it.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
    public HomeTitleNullViewItem() {
        super();
    }
    @Override
    public HomeTitleNullViewItem id(long id) {
        super.id(id);
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeTitleNullViewItem)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The zero terms scale the base hash by 31^4, so a base hash of 2 gives 1,847,042.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeTitleNullViewItem_{}");
        builder.append(super.toString());
        return builder.toString();
    }
}
