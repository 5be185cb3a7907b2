/*
 * Turns a Java field name into a JSON key according to a bit mask: the name is split into words at
 * lower-to-upper boundaries and underscores, the first word is optionally dropped, and the words
 * are rejoined with optional underscores and camel, upper or lower casing. The default mask maps
 * fooBar to foo_bar.
 */
package com.zendelio.module.json;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class CcJsonBinderNamingPolicy implements CcJsonBinder.NamingPolicy
{
	public final static int FROM_HUNGARIAN = 1; //ucheckBox이런식으로 들어옴
	public final static int TO_UNDERLINE = 1 << 1; //fooBar -> foo_bar
	public final static int TO_CAMEL_CASE = 1 << 2; //foo_bar -> fooBar
	public final static int TO_UPPER_CASE = 1 << 3; //fooBar -> FOOBAR, foo_bar -> FOOBAR
	public final static int TO_LOWER_CASE = 1 << 4; //fooBar -> foobar, foo_bar -> foobar
	
	int mPolicy = TO_UNDERLINE | TO_LOWER_CASE;
	
	public CcJsonBinderNamingPolicy()
	{
	}
	
	public CcJsonBinderNamingPolicy(int policy)
	{
		mPolicy = policy;
	}
	
	@Override
	public String getName(String name)
	{
		boolean fromHungarian = (mPolicy & FROM_HUNGARIAN) > 0;
		boolean toUnderline = (mPolicy & TO_UNDERLINE)  > 0;
		boolean toCamelCase = (mPolicy & TO_CAMEL_CASE)  > 0;
		boolean toUppercase = (mPolicy & TO_UPPER_CASE)  > 0;
		boolean toLowercase = (mPolicy & TO_LOWER_CASE)  > 0;
		// At least one of camel, upper or lower must be set, and upper with lower throws; camel
		// may be combined with upper.
		if (!toCamelCase && !toUppercase && !toLowercase)
		{
			throw new IllegalStateException("case policy not defined");
		}
		
		if (toUppercase && toLowercase)
		{
			throw new IllegalStateException("can not be used uppercase with lowercase");
		}
		
		// Each match inserts a space between the two letters or turns the underscore into a space,
		// and the matcher is reset because the string changed. Example: mUserName becomes m User
		// Name.
		Pattern pattern = Pattern.compile("[a-z][A-Z]|_");
		Matcher matcher = pattern.matcher(name);
		while (matcher.find())
		{
			String value = matcher.group();
			
			if (value.equals("_"))
				name = matcher.replaceFirst(" ");
			else
				name = matcher.replaceFirst(value.substring(0, 1) + " " + value.substring(1, 2));
			
			matcher.reset(name);
		}
		
		String[] subValues = name.split(" ");
		StringBuffer buffer = new StringBuffer();
		
		boolean hungarianSkip = false;
		
		for (String subValue : subValues)
		{
			// The first word is dropped, so mUserName with the default mask becomes user_name.
			if (fromHungarian && !hungarianSkip)
			{
				hungarianSkip = true;
				continue;
			}
			
			if (toUnderline && buffer.length() != 0)
			{
				buffer.append("_");
			}
			
			// Camel case wins over upper and lower. Alone it lowercases the first word, giving
			// fooBar for foo_bar; with upper it capitalises every word, giving FooBar.
			if (toCamelCase)
			{
				if (!toUppercase && buffer.length() == 0)
				{
					subValue = subValue.toLowerCase();
				}
				else if (subValue.length() > 0)
				{
					subValue = subValue.substring(0, 1).toUpperCase() + subValue.substring(1, subValue.length()).toLowerCase();
				}
				
				buffer.append(subValue);
			} else if (toUppercase)
			{
				subValue = subValue.toUpperCase();
				buffer.append(subValue);
			} else if (toLowercase)
			{
				subValue = subValue.toLowerCase();
				buffer.append(subValue);
			}
		}
		
		return buffer.toString();
	}

}
