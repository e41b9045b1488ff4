/*
 * Concrete Epoxy model for the history cell, built on HistoryItemBase, which binds djInfo and
 * historyViewModel to layout qg. Each field must be set before addTo, because addTo records the
 * model's state and handlePreBind and handlePostBind check that it still matches. equals and
 * hashCode cover both fields plus the inherited state.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HistoryBlockViewItem extends HistoryItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
/**
 * Runs before binding and fails if a field changed after the model was added.
 */
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public HistoryBlockViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	
	


	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof HistoryBlockViewItem)) {
			return false;
		}
		// A false super.equals, for example from a different id, ends the check before the fields
		// are compared.
		if(!super.equals(o)) {
			return false;
		}
		HistoryBlockViewItem that = (HistoryBlockViewItem) o;

		
			if(djInfo != null ? !djInfo.equals(that.djInfo) : that.djInfo != null) {
			return false;
		}
	
			if(historyViewModel != null ? !historyViewModel.equals(that.historyViewModel) : that.historyViewModel != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		
			// Each zero term only multiplies the running value by 31.
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + (djInfo != null ? djInfo.hashCode() : 0);
	
			result = 31 * result + (historyViewModel != null ? historyViewModel.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 // The label is spelled HistoryBlockViewitem_, and the inherited toString follows the
		 // closing brace.
		 return new StringBuilder("HistoryBlockViewitem_{")
			
					.append("djInfo=")
					.append(djInfo)
					.append(", ")
					
					.append("historyViewModel=")
					.append(historyViewModel)
					.append("}")
			.append(super.toString())
			.toString();
	}

}
