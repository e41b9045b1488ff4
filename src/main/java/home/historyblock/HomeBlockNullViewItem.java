/*
 * Concrete Epoxy model for the empty placeholder cell, based on EmptyItemBase and its layout qk.
 * Since there is nothing to bind, the generated hooks only guard the inherited state, such as the
 * id, between addTo and binding.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



/**
 * The item has no fields of its own. Equality and hash depend only on the inherited model state.
 */
public class HomeBlockNullViewItem extends EmptyItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	/**
	 * super.addTo adds the model, and addWithDebugValidation then records it for the bind-time
	 * checks.
	 */
	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public HomeBlockNullViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	
	


	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof HomeBlockNullViewItem)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		// With an inherited hash of 2, the four steps give 2 * 31^4 = 1847042.
		int result = super.hashCode();
		
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
		
		return result;
	}

	@Override
	public String toString()
	{
		 // Prints HomeBlockNullViewitem_{} and then the inherited description.
		 return new StringBuilder("HomeBlockNullViewitem_{")
			
					.append("}")
			.append(super.toString())
			.toString();
	}

}
