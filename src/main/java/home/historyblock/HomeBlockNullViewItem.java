package home.historyblock;

import app.ui.binding.BaseHolder;
import app.binding.BinderBase;
import app.ui.binding.ChangeListener;
import app.ui.binding.ItemHolder;
import app.ui.binding.ModelController;

import app.util.text.helper.Texts;

/**
 * The item has no fields of its own. Equality and hash depend only on ModelBase state.
 */
public class HomeBlockNullViewItem extends EmptyItemBase implements ChangeListener

{
	
	/**
	 * Both hooks pass the adapter position to fail on mutation after the item is added.
	 */
	@Override public void onModelChangedDuringBind(Object item,int position){fail("The model was changed during the bind call.",position);}
@Override public void onModelChangedBeforeBind(ItemHolder holder,Object item,int position){fail("The model was changed between being added to the controller and being bound.",position);}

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
		int result = super.hashCode();
		
			// The result is super.hashCode() * 923521, wrapping on int overflow.
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
	
			result = 31 * result + 0;
		
		return result;
	}

	@Override
	public String toString()
	{
		 return Texts.builder("HomeBlockNullViewitem_{")
			
					.append("}")
			.append(super.toString())
			.toString();
	}

}
