package home.historyblock;

import OooO0o.OooO00o.OooO00o.OooOOOO;
import OooO0o.OooO00o.OooO00o.o00oO0o;
import OooO0o.OooO00o.OooO00o.o0OO00O;
import OooO0o.OooO00o.OooO00o.o0Oo0oo;
import OooO0o.OooO00o.OooO00o.o0OoOo0;

import app.common.text.util.SeparatorBuilder;

import java.util.Objects;

/**
 * Placeholder row carrying no fields; equality and hashing rest wholly on inherited state.
 */
public class HomeNoDataViewItem extends NoDataItemBase implements o0OO00O<OooOOOO.OooO00o> {
    @Override
    public void OooO00o(OooOOOO.OooO00o holder, int position) {
        OooOo0("The model was changed during the bind call.", position);
    }
    @Override
    public void OooO0O0(o0Oo0oo group, OooOOOO.OooO00o holder, int position) {
        OooOo0("The model was changed between being added to the controller and being bound.", position);
    }
    /**
     * Registers with the controller before the inherited OooO0Oo step runs on it.
     */
    @Override
    public void OooO0OO(o0OoOo0 controller) {
        controller.addInternal(this);
        OooO0Oo(controller);
    }
    public HomeNoDataViewItem() {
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
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeNoDataViewItem)) return false;
        if (!super.equals(o)) return false;
        HomeNoDataViewItem that = (HomeNoDataViewItem) o;
        // Cannot throw here: instanceof has already ruled out null.
        Objects.requireNonNull(that);
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four zero terms multiply super.hashCode() by 31^4; for 2 that gives 1847042, with int
        // overflow wrapping.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = SeparatorBuilder.newBuilder("HomeNoDataViewItem_{}");
        builder.append(super.toString());
        return builder.toString();
    }
}
