/*
 * Adds state checks, chaining and value equality to the DjInfo row model. The model's state is
 * recorded when it is added to an EpoxyController and checked again before and after each bind, so
 * the public fields must be set before addTo and left alone afterwards. equals and hashCode both
 * cover homeViewModel and djInfo, which lets the controller's diff decide whether a row needs
 * rebinding.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HomeHistoryBlockViewItem extends HomeHistoryBlockItem implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>{
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Fails if djInfo or homeViewModel is reassigned while binding, because that changes the
        // hash that is compared here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void handlePreBind(EpoxyViewHolder group, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
    public HomeHistoryBlockViewItem() {
        super();
    }
    @Override
    public HomeHistoryBlockViewItem id(long id) {
        super.id(id);
        return this;
    }
    /**
     * Same as id(long) but returns this type, so calls can chain.
     */
    public HomeHistoryBlockViewItem withId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeHistoryBlockViewItem)) return false;
        if (!super.equals(o)) return false;
        HomeHistoryBlockViewItem that = (HomeHistoryBlockViewItem) o;
        // Fields are compared null-safely: two nulls match, but a null and a non-null do not.
        if ((homeViewModel != null ? !homeViewModel.equals(that.homeViewModel) : that.homeViewModel != null)) return false;
        return djInfo != null ? djInfo.equals(that.djInfo) : that.djInfo == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zero terms only scale the base hash. With super.hashCode() of 1 and both fields
        // null, the result is 31^6 = 887,503,681.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (homeViewModel != null ? homeViewModel.hashCode() : 0);
        result = 31 * result + (djInfo != null ? djInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeHistoryBlockViewItem_{homeViewModel=");
        builder.append(homeViewModel);
        builder.append(", djInfo=");
        builder.append(djInfo);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
