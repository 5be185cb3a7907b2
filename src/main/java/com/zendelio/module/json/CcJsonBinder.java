/*
 * Entry point that parses a JSON string into a CcJsonSelector and binds it into an existing or new
 * object through one lazily created shared instance, whose factory caches an adapter per class.
 * create routes array classes to createArray, which builds a list of the component type and copies
 * it into a typed array. createList may first narrow the container by the element class's
 * CcJsonBindingList expression, then builds each element through create.
 */
package com.zendelio.module.json;

import com.zendelio.module.json.tools.CcJsonBindingList;

import java.lang.reflect.Array;
import java.util.ArrayList;

@Deprecated
public class CcJsonBinder
{
	public interface NamingPolicy
	{
		public String getName(String name);
	}
	
	/**
	 * volatile lets the double-checked locking in get publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile CcJsonBinder sBinder;
	
	public static void bind(Object object, String str)
	{
		CcJsonSelector container = CcJsonSelector.create(str);
		get().bind(object, container);
	}
	
	public static <E> E create(Class<E> clazz, String str)
	{
		CcJsonSelector container = CcJsonSelector.create(str);
		return get().create(clazz, container);
	}
	
	public static <E> E createArray(Class<E> clazz, String str)
	{
		CcJsonSelector container = CcJsonSelector.create(str);
		return get().createArray(clazz, container);
	}
	
	public static <E> ArrayList<E> createList(Class<E> clazz, String str)
	{
		CcJsonSelector container = CcJsonSelector.create(str);
		return get().createList(clazz, container);
	}
	
	public static CcJsonBinder get()
	{
		if (sBinder == null)
		{
			synchronized (CcJsonBinder.class)
			{
				// Checked again inside the lock so two threads racing past the first check do not
				// create two instances.
				if (sBinder == null)
				{
					sBinder = new CcJsonBinder();
				}
			}
		}
		
		return sBinder;
	}
	
	CcJsonBindAdapterFactory mFactory = new CcJsonBindAdapterFactory();
	
	
	private CcJsonBinder()
	{
	}
	
	public void bind(Object object, CcJsonSelector container)
	{
		// Uses the object's runtime class, so a subclass gets its own adapter.
		mFactory.getAdapter(object.getClass()).bind(object, container);
	}
	
	public <E> E create(Class<E> clazz, CcJsonSelector container)
	{
		// Array types are routed to createArray. Strings, numbers and booleans are read as values;
		// any other class is instantiated and bound directly.
		if (!clazz.isArray()) 
		{
			Object primitive = CcJsonBinderUtils.getPrimitiveField(clazz, container);
			if (primitive != null) return (E) primitive;
			Object object = CcJsonBinderUtils.newInstance(clazz);
			mFactory.getAdapter(clazz).bind(object, container);
			return (E) object;
		}
		
		return createArray(clazz, container);
	}
	
	@SuppressWarnings("unchecked")
	public <E> E createArray(Class<E> clazz, CcJsonSelector container)
	{
		// The array class is swapped for its element class, so Foo[].class becomes Foo.class
		// before building the list.
		clazz = (Class<E>) clazz.getComponentType();
		
		ArrayList<E> list = createList(clazz, container);
		
		E[] array = (E[]) Array.newInstance(clazz, list.size());
		list.toArray(array);
		
		return (E) array;
	}
	
	public <E> ArrayList<E> createList(Class<E> clazz, CcJsonSelector container)
	{
		// The annotation is read from the element class, not from the array or list type.
		CcJsonBindingList bindingList = clazz.getAnnotation(CcJsonBindingList.class);
		String expression = bindingList != null ? bindingList.value() : null;
		if (expression != null) 
		{
			container = container.query(expression);
		}
		
		ArrayList<E> list = new ArrayList<E>();
		for (CcJsonSelector json : container) 
		{
			list.add(create(clazz, json));
		}
		
		return list;
	}
}
