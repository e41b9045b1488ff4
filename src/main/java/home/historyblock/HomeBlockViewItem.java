/*
 * Concrete Epoxy model for the home block cell that adds the generated-model hooks to
 * HomeBlockItemBase and compares djInfo and homeViewModel. The model is checked against its state
 * at addTo before and after each bind, so both fields must be set before adding it.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



public class HomeBlockViewItem extends HomeBlockItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	/**
	 * Runs after binding; if a field changed inside bind, validation fails with this message.
	 */
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public HomeBlockViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	/**
	 * Same as id(long), but returns HomeBlockViewItem so calls can be chained.
	 */
	public HomeBlockViewItem withItemId(long itemId)
	{
		super.id(itemId);
		return this;
	}
	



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
		// The cast cannot fail after the instanceof check above.
		HomeBlockViewItem that = (HomeBlockViewItem) o;

		
			if(djInfo != null ? !djInfo.equals(that.djInfo) : that.djInfo != null) {
			return false;
		}
	
			// A null homeViewModel only matches another null one.
			if(homeViewModel != null ? !homeViewModel.equals(that.homeViewModel) : that.homeViewModel != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		// The inherited hash comes first, so models with different ids usually hash differently
		// even when their fields are equal.
		int result = super.hashCode();
		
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
		 // Output is HomeBlockViewItem_{djInfo=..., homeViewModel=...} followed by the inherited
		 // toString.
		 return new StringBuilder("HomeBlockViewItem_{")
			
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
