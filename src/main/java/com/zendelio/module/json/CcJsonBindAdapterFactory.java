/*
 * Binds a CcJsonSelector tree into object fields through reflection. getAdapter builds and caches
 * one Adapter per class; the Adapter constructor scans the declared fields once, taking each
 * field's query expression from its CcJsonBindingField annotation or, for unannotated, non-static,
 * non-ignored fields, from the class naming policy, and collects methods marked
 * CcJsonBindingBinded. bind resolves each field's selector, then tries a primitive value, a List,
 * an array, a Map, a raw CcJsonSelector and finally a nested object bound through another adapter
 * from the same factory. Marked methods run last with the whole container.
 */
package com.zendelio.module.json;

import com.zendelio.module.json.tools.CcJsonBindingBinded;
import com.zendelio.module.json.tools.CcJsonBindingClass;
import com.zendelio.module.json.tools.CcJsonBindingField;
import com.zendelio.module.json.tools.CcJsonBindingIgnore;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class CcJsonBindAdapterFactory
{
	/**
	 * Cache keyed by class; an adapter, once built, is reused for the factory's lifetime.
	 */
	HashMap<Class<?>, Adapter> mAdapters = new HashMap<Class<?>, Adapter>();
	
	public <E> Adapter<E> getAdapter(Class<E> clazz)
	{
		Adapter<E> adapter = mAdapters.get(clazz);
		if (adapter == null)
		{
			adapter = new Adapter<E>(clazz);
			mAdapters.put(clazz, adapter);
		}
		
		return adapter;
	}
	
	class Adapter<E>
	{
		/**
		 * When non-null, fields are queried relative to container.query of this expression, except
		 * fields flagged ignoreBindingClass.
		 */
		String mClassExpression;
		ArrayList<BindField> mFields = new ArrayList<BindField>();
		ArrayList<Method> mBindedMethod = new ArrayList<Method>();
		
		Adapter(Class<E> clazz)
		{
			CcJsonBindingClass bindingClass = clazz.getAnnotation(CcJsonBindingClass.class);
			mClassExpression = bindingClass != null ? bindingClass.value() : null;
			// Without a class annotation the default policy applies, which maps a field named
			// fooBar to the key foo_bar.
			CcJsonBinderNamingPolicy fieldNamingPolicy = bindingClass != null ? new CcJsonBinderNamingPolicy(bindingClass.namingPolicy()) : new CcJsonBinderNamingPolicy();
			
			for (Field field : clazz.getDeclaredFields())
			{
				// Made accessible so private fields can be written later in bind.
				field.setAccessible(true);
				
				CcJsonBindingField bindingField = field.getAnnotation(CcJsonBindingField.class);
				if (bindingField != null)
				{
					String expression = bindingField.value();
					boolean ignoreBindingClass = bindingField.ignoreBindingClass();
					
					// Annotated fields are kept even when static; only unannotated fields are
					// filtered by static and by CcJsonBindingIgnore.
					mFields.add(new BindField(field, expression, ignoreBindingClass));
				} 
				else
				{
					CcJsonBindingIgnore bindingIgnore = field.getAnnotation(CcJsonBindingIgnore.class);
					if (bindingIgnore == null && !Modifier.isStatic(field.getModifiers()))
					{
						String expression = fieldNamingPolicy.getName(field.getName());
						mFields.add(new BindField(field, expression, false));
					}
				}
			}
			
			for (Method method : CcJsonBinderUtils.getMethods(clazz))
			{
				method.setAccessible(true);
				
				CcJsonBindingBinded bindingBinded = method.getAnnotation(CcJsonBindingBinded.class);
				if (bindingBinded != null)
				{
					Class<?>[] paramsType = method.getParameterTypes();
					// A marked method must take exactly one CcJsonSelector, otherwise the
					// constructor throws and getAdapter fails for the whole class.
					if (paramsType.length != 1 || paramsType[0] != CcJsonSelector.class)
					{
						throw new IllegalArgumentException(String.format("%s() must have a CcJsonSelector parameter", method.getName()));
					}
					
					mBindedMethod.add(method);
				}
			}
		}
		
		public void bind(Object object, CcJsonSelector container)
		{
			// For a null container the object is left untouched and marked methods are not called.
			if (container.isNull())
			{
				return;
			}
			
			CcJsonSelector classContainer = null;
			if (mClassExpression != null)
			{
				classContainer = container.query(mClassExpression);
			}
			
			for (BindField bindField : mFields)
			{
				CcJsonSelector fieldContainer;
				if (classContainer != null && !bindField.ignoreBindingClass)
					fieldContainer = classContainer.query(bindField.expression);
				else
					fieldContainer = container.query(bindField.expression);
				
				Field field = bindField.field;
				Class<?> clazz = field.getType();
				
				try
				{
					// A non-null primitive result is stored directly; null moves on to the
					// container-type checks below.
					Object value = CcJsonBinderUtils.getPrimitiveField(clazz, fieldContainer);
					if (value != null)
					{
						field.set(object, value);
						continue;
					}
					
					if (CcJsonBinderUtils.instanceOf(clazz, List.class))
					{
						field.set(object, getList(field, fieldContainer));
						continue;
					} 
					
					if (clazz.isArray())
					{
						field.set(object, getArray(field, fieldContainer));
						continue;
					}
					
					if (CcJsonBinderUtils.instanceOf(clazz, Map.class))
					{
						field.set(object, getMap(field, fieldContainer));
						continue;
					}
					
					if (clazz == CcJsonSelector.class)
					{
						field.set(object, fieldContainer);
						continue;
					}
					
					// Any other type is instantiated and bound recursively through this same
					// factory's cache.
					Object newInstance = CcJsonBinderUtils.newInstance(clazz);
					getAdapter(clazz).bind(newInstance, fieldContainer);
				
					field.set(object, newInstance);
				} catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
			
			for (Method method : mBindedMethod)
			{
				try
				{
					// Marked methods receive the outer container, not the class sub-container, and
					// run after all fields are set.
					method.invoke(object, container);
				} catch (IllegalAccessException e)
				{
					e.printStackTrace();
				} catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		@SuppressWarnings("unchecked")
		ArrayList<Object> getList(Field field, CcJsonSelector container)
		{
			// The field must declare a plain class as its type argument, such as List of Foo; a
			// raw List or wildcard fails these casts with a ClassCastException. An ArrayList is
			// always built.
			ParameterizedType lType = (ParameterizedType) field.getGenericType();
			Class<?> realClass = (Class<?>) lType.getActualTypeArguments()[0];
			
			ArrayList<Object> list = new ArrayList<Object>();
			for (CcJsonSelector subContainer : container)
			{
				Object value = CcJsonBinderUtils.getPrimitiveField(realClass, subContainer);
				if (value != null)
				{
					list.add(value);
					continue;
				}
				
				Object newInstance = CcJsonBinderUtils.newInstance(realClass);
				getAdapter(realClass).bind(newInstance, subContainer);
				list.add(newInstance);
			}
			
			return list;
		}
		
		Object getArray(Field field, CcJsonSelector container)
		{
			Class<?> realComponentClass = field.getType().getComponentType();
			
			// Sized from the JSON array count and filled in iteration order.
			Object array = Array.newInstance(realComponentClass, container.getJSONArrayCount());
			
		    int i = 0;
		    for (CcJsonSelector subContainer : container)
			{
				Object value = CcJsonBinderUtils.getPrimitiveField(realComponentClass, subContainer);
				if (value != null)
				{
					Array.set(array, i++, value);
				}
				else
				{
					Object newInstance = CcJsonBinderUtils.newInstance(realComponentClass);
					getAdapter(realComponentClass).bind(newInstance, subContainer);
					Array.set(array, i++, newInstance);					
				}
			}
		    
		    return array;
		}
		
		HashMap<String, Object> getMap(Field field, CcJsonSelector container)
		{
			ParameterizedType lType = (ParameterizedType) field.getGenericType();
			// Keys are the JSON keys; the second type argument is the value class, and each value
			// is read only through getPrimitiveField, with no nested binding.
			Class<?> realClass = (Class<?>) lType.getActualTypeArguments()[1];
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, CcJsonSelector> entry : container.toHashMap().entrySet())
			{
				map.put(entry.getKey(), CcJsonBinderUtils.getPrimitiveField(realClass, entry.getValue()));
			}
			
			return map;
		}
	}
	
	/**
	 * Holds one bound field, its query expression, and whether that query bypasses the class
	 * expression.
	 */
	class BindField
	{
		Field field;
		String expression;
		boolean ignoreBindingClass;
		
		public BindField(Field field, String expression, boolean ignoreBindingClass)
		{
			this.field = field;
			this.expression = expression;
			this.ignoreBindingClass = ignoreBindingClass;
		}
	}
}
