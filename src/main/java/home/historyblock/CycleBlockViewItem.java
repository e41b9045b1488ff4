package home.historyblock;

import app.ui.binding.BaseHolder;
import app.binding.BinderBase;
import app.ui.binding.ChangeListener;
import app.ui.binding.ItemHolder;
import app.ui.binding.ModelController;

import app.util.text.helper.Texts;

public class CycleBlockViewItem extends CycleItemBase implements ChangeListener

{
	
	/**
	 * Both hooks pass the adapter position to fail when the model is mutated after being added to
	 * the controller.
	 */
	@Override public void onModelChangedDuringBind(Object item,int position){fail("The model was changed during the bind call.",position);}
@Override public void onModelChangedBeforeBind(ItemHolder holder,Object item,int position){fail("The model was changed between being added to the controller and being bound.",position);}

	/**
	 * The item is registered with the controller before the onAttached hook runs.
	 */
	@Override public void attachTo(ModelController controller){controller.addInternal(this);onAttached(controller);}
@Override public BinderBase setItemId(long itemId) 
	{
		super.setItemId(itemId);
		return this;
	}
	
/**
 * The item must be a Holder, or the cast throws ClassCastException. The same rule applies to
 * holder below.
 */
@Override public void unbindItem(Object item){((Holder) item).binding.unbind();}

@Override public void unbindHolder(BaseHolder holder){((Holder) holder).binding.unbind();}
	
	/**
	 * Same as setItemId, but returns the concrete type so builder calls can be chained.
	 */
	public CycleBlockViewItem withItemId(long itemId)
	{
		super.setItemId(itemId);
		return this;
	}
	



	/**
	 * Items are equal only if super.equals holds and both fields match. Two null fields count as
	 * equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof CycleBlockViewItem)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		CycleBlockViewItem that = (CycleBlockViewItem) o;

		
			if(cycleInfo != null ? !cycleInfo.equals(that.cycleInfo) : that.cycleInfo != null) {
			return false;
		}
	
			if(cycleViewModel != null ? !cycleViewModel.equals(that.cycleViewModel) : that.cycleViewModel != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		
			// Each zero step still multiplies by 31. The four steps scale super.hashCode() by 31^4
			// = 923521, wrapping on int overflow.
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + (cycleInfo != null ? cycleInfo.hashCode() : 0);
	
			result = 31 * result + (cycleViewModel != null ? cycleViewModel.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 return Texts.builder("CycleBlockViewItem_{")
			
					.append("cycleInfoDto=")
					.append(cycleInfo)
					.append(", ")
					
					.append("cycleViewModel=")
					.append(cycleViewModel)
					.append("}")
			.append(super.toString())
			.toString();
	}
	


}
