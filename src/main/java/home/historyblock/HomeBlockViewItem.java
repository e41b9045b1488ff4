package home.historyblock;

import app.ui.binding.BaseHolder;
import app.binding.BinderBase;
import app.ui.binding.ChangeListener;
import app.ui.binding.ItemHolder;
import app.ui.binding.ModelController;

import app.util.text.helper.Texts;

public class HomeBlockViewItem extends HomeHistoryBlockItemBase implements ChangeListener

{
	
	/**
	 * Both hooks pass the adapter position to fail when the model is mutated after being added.
	 */
	@Override public void onModelChangedDuringBind(Object item,int position){fail("The model was changed during the bind call.",position);}
@Override public void onModelChangedBeforeBind(ItemHolder holder,Object item,int position){fail("The model was changed between being added to the controller and being bound.",position);}

	/**
	 * The item is registered with the controller before onAttached runs.
	 */
	@Override public void attachTo(ModelController controller){controller.addInternal(this);onAttached(controller);}
@Override public BinderBase setItemId(long itemId) 
	{
		super.setItemId(itemId);
		return this;
	}
	
/**
 * The item must be a Holder, or the cast throws ClassCastException.
 */
@Override public void unbindItem(Object item){((Holder) item).binding.unbind();}

@Override public void unbindHolder(BaseHolder holder){((Holder) holder).binding.unbind();}
	
	/**
	 * Same as setItemId, but returns HomeBlockViewItem so calls can be chained.
	 */
	public HomeBlockViewItem withItemId(long itemId)
	{
		super.setItemId(itemId);
		return this;
	}
	



	/**
	 * Equal only if super.equals holds and djInfo and homeViewModel match. Two nulls count as
	 * equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof HomeBlockViewItem)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		HomeBlockViewItem that = (HomeBlockViewItem) o;

		
			if(djInfo != null ? !djInfo.equals(that.djInfo) : that.djInfo != null) {
			return false;
		}
	
			if(homeViewModel != null ? !homeViewModel.equals(that.homeViewModel) : that.homeViewModel != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		
			// The zero steps scale super.hashCode() by 31^4 = 923521, wrapping on int overflow.
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + (djInfo != null ? djInfo.hashCode() : 0);
	
			result = 31 * result + (homeViewModel != null ? homeViewModel.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 return Texts.builder("HomeBlockViewItem_{")
			
					.append("djInfo=")
					.append(djInfo)
					.append(", ")
					
					.append("homeViewModel=")
					.append(homeViewModel)
					.append("}")
			.append(super.toString())
			.toString();
	}

}
