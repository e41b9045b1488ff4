/*
 * Completes the title row model by recording the row's state when it is added to an
 * EpoxyController and checking it again before and after each bind. For this reason homeTitleDto
 * and homeViewModel must be set before addTo. equals and hashCode both use those two fields, and
 * the controller's diff relies on them to decide whether a title row needs rebinding. toString
 * prints both fields ahead of the base model's text.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HomeTitleViewItem extends HomeTitleItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void handlePreBind(EpoxyViewHolder group, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Recording happens once the model has joined the controller, so the pre-bind and
        // post-bind checks compare against the state at that moment.
        addWithDebugValidation(controller);
    }
    public HomeTitleViewItem() {
        super();
    }
    @Override
    public HomeTitleViewItem id(long id) {
        super.id(id);
        return this;
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeTitleViewItem)) return false;
        if (!super.equals(o)) return false;
        HomeTitleViewItem that = (HomeTitleViewItem) o;
        // Two null titles count as equal; a null and a non-null never do.
        if ((homeTitleDto != null ? !homeTitleDto.equals(that.homeTitleDto) : that.homeTitleDto != null)) return false;
        return homeViewModel != null ? homeViewModel.equals(that.homeViewModel) : that.homeViewModel == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        // With a base hash of 1 and both fields null, the result ends at 31^6 = 887,503,681; a
        // non-null field adds its own hash at its step.
        result = 31 * result + (homeTitleDto != null ? homeTitleDto.hashCode() : 0);
        result = 31 * result + (homeViewModel != null ? homeViewModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeTitleViewItem_{homeTitleDto=");
        builder.append(homeTitleDto);
        builder.append(", homeViewModel=");
        builder.append(homeViewModel);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
