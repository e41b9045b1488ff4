/*
 * Concrete Epoxy model for the ad cell; HomeAdItemBase supplies layout qi and, on bind, shows a
 * feed ad for activity once the ad SDK context exists. The generated hooks record the model when
 * it is added and recheck it before and after binding, so activity must be set before addTo.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;



/**
 * The activity field is compared and hashed as well.
 */
public class HomeAdViewItem extends HomeAdItemBase implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>

{
	
	@Override public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);}
@Override public void handlePreBind(EpoxyViewHolder holder,DataBindingEpoxyModel.DataBindingHolder item,int position){validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);}

	@Override public void addTo(EpoxyController controller){super.addTo(controller);addWithDebugValidation(controller);}
@Override public HomeAdViewItem id(long itemId) 
	{
		super.id(itemId);
		return this;
	}
	

	
	
	


	@Override
	public boolean equals(Object o)
	{
		if(o == this) {
			return true;
		} else if(!(o instanceof HomeAdViewItem)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		HomeAdViewItem that = (HomeAdViewItem) o;

		
			// Two models are equal only if their Activity objects are equal, or both are null.
			if(activity != null ? !activity.equals(that.activity) : that.activity != null) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode()
	{
		// Four zero terms scale the inherited hash by 31 to the fourth power before activity is
		// added.
		int result = super.hashCode();
		
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + (activity != null ? activity.hashCode() : 0);
		
		return result;
	}

	@Override
	public String toString()
	{
		 // Output looks like HomeAdViewItem_{activity=...} followed by the inherited toString.
		 return new StringBuilder("HomeAdViewItem_{")
			
					.append("activity=")
					.append(activity)
					.append("}")
			.append(super.toString())
			.toString();
	}

}
