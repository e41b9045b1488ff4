package home.historyblock;

import OooO0o.OooO00o.OooO00o.OooOOOO;
import OooO0o.OooO00o.OooO00o.o00oO0o;
import OooO0o.OooO00o.OooO00o.o0OO00O;
import OooO0o.OooO00o.OooO00o.o0Oo0oo;
import OooO0o.OooO00o.OooO00o.o0OoOo0;

import app.common.text.util.SeparatorBuilder;

import java.util.Objects;

/**
 * Concrete history row; it extends HomeHistoryBlockItem, so it inflates layout qm and binds djInfo
 * and homeViewModel.
 */
public class HomeHistoryBlockViewItem extends HomeHistoryBlockItem implements o0OO00O<OooOOOO.OooO00o>{
    @Override
    public void OooO00o(OooOOOO.OooO00o holder, int position) {
        OooOo0("The model was changed during the bind call.", position);
    }
    @Override
    public void OooO0O0(o0Oo0oo group, OooOOOO.OooO00o holder, int position) {
        OooOo0("The model was changed between being added to the controller and being bound.", position);
    }
    @Override
    public void OooO0OO(o0OoOo0 controller) {
        controller.addInternal(this);
        OooO0Oo(controller);
    }
    public HomeHistoryBlockViewItem() {
        super();
    }
    @Override
    public o00oO0o OooOO0o(long id) {
        super.OooOO0o(id);
        return this;
    }
    @Override
    public void OooOo00(OooOOOO.OooO00o holder) {
        holder.OooO00o.unbind();
    }
    /**
     * Same as OooOO0o but returns this type, so calls can chain.
     */
    public HomeHistoryBlockViewItem withId(long id) {
        super.OooOO0o(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeHistoryBlockViewItem)) return false;
        if (!super.equals(o)) return false;
        HomeHistoryBlockViewItem that = (HomeHistoryBlockViewItem) o;
        // Never throws: the instanceof check above already rejected null.
        Objects.requireNonNull(that);
        // Two null fields count as equal; a null field never equals a set one.
        if ((homeViewModel != null ? !homeViewModel.equals(that.homeViewModel) : that.homeViewModel != null)) return false;
        return djInfo != null ? djInfo.equals(that.djInfo) : that.djInfo == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The four zero terms only scale the result: a super.hashCode() of 1 becomes 31^4 = 923521
        // before the fields mix in. Any field added to equals belongs here too.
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
        StringBuilder builder = SeparatorBuilder.newBuilder("HomeHistoryBlockViewItem_{homeViewModel=");
        builder.append(homeViewModel);
        builder.append(", djInfo=");
        builder.append(djInfo);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
