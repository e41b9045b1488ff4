/*
 * Concrete Epoxy model for the cycle cell: the base supplies the layout and binds cycleInfo and
 * cycleViewModel, and this class adds the generated-model hooks. addTo registers the model and
 * records its state, and handlePreBind and handlePostBind then check that the state still matches,
 * so fields must be set before adding. equals, hashCode and toString cover both fields plus the
 * inherited model state, which the controller relies on when it diffs rebuilt lists.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class CycleBlockViewItem extends CycleItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	/**
	 * super.addTo must run first so the model is in the controller before the debug validation
	 * records it.
	 */
	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public CycleBlockViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	/**
	 * Same as id(long), but returns the concrete type so builder calls can be chained.
	 */
	public CycleBlockViewItem withItemId(long itemId)
	{
		super.id(itemId);
		return this;
	}
	



	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof CycleBlockViewItem)) {
			return false;
		}
		// Inherited state, such as the id, is compared before the fields.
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
		
			// The four zero terms only multiply by 31 each: starting from 1, result is 923521
			// before the fields are mixed in.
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
		 return new StringBuilder("CycleBlockViewItem_{")
			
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
