package home.historyblock;

import OooO0o.OooO00o.OooO00o.OooOOOO;
import OooO0o.OooO00o.OooO00o.o00oO0o;
import OooO0o.OooO00o.OooO00o.o0OO00O;
import OooO0o.OooO00o.OooO00o.o0Oo0oo;
import OooO0o.OooO00o.OooO00o.o0OoOo0;

import app.common.text.util.SeparatorBuilder;

import java.util.Objects;

/**
 * Title row; equal only when inherited state, homeTitleDto and homeViewModel all match, with nulls
 * matching only nulls.
 */
public class HomeTitleViewItem extends HomeTitleItemBase implements o0OO00O<OooOOOO.OooO00o> {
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
    public HomeTitleViewItem() {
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
        if (!(o instanceof HomeTitleViewItem)) return false;
        if (!super.equals(o)) return false;
        HomeTitleViewItem that = (HomeTitleViewItem) o;
        // Never throws: instanceof already rejected null.
        Objects.requireNonNull(that);
        if ((homeTitleDto != null ? !homeTitleDto.equals(that.homeTitleDto) : that.homeTitleDto != null)) return false;
        return homeViewModel != null ? homeViewModel.equals(that.homeViewModel) : that.homeViewModel == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Zero terms just scale by 31^4; a super.hashCode() of 1 gives 923521 before homeTitleDto
        // and homeViewModel mix in. Keep fields here in step with equals.
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (0);
        result = 31 * result + (homeTitleDto != null ? homeTitleDto.hashCode() : 0);
        result = 31 * result + (homeViewModel != null ? homeViewModel.hashCode() : 0);
        return result;
    }

    /**
     * Field text comes first, then the inherited toString is appended after the closing brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = SeparatorBuilder.newBuilder("HomeTitleViewItem_{homeTitleDto=");
        builder.append(homeTitleDto);
        builder.append(", homeViewModel=");
        builder.append(homeViewModel);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
