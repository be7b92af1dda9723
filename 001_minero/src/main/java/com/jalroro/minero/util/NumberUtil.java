/*
 * Classifies classes by simple name against comma-delimited type lists, rounds numbers to a set
 * number of decimals with DecimalFormat, and converts arbitrary objects to boxed numbers,
 * returning null when conversion fails. The add, multi and divide methods build on these
 * converters, with the result type chosen from the first operand. Every type check wraps the
 * simple name in commas before a substring search, so only whole list entries match.
 */
package com.jalroro.minero.util;

import java.text.DecimalFormat;

public class NumberUtil {
	/**
	 * The leading and trailing commas let every entry be matched as ",Name,", so ",Long," does not
	 * hit inside ",Long[],".
	 */
	private static final String SIMPLE_TYPES = ",String,Integer,Short,Byte,Float,Long,Boolean,Date,Double,String[],Integer[],Float[],Long[],Boolean[],Double[],Class,BigDecimal,BigInteger,";
	private static final String NUMBER_TYPES = ",Integer,Short,Byte,Float,Long,Double,BigDecimal,BigInteger,";	
	private static final String INT_TYPES = ",Integer,Short,Byte,Long,BigInteger,";
	private static final String FLOAT_TYPES = ",Float,Double,BigDecimal,";
	private static final String DATE_TYPES = ",Date,Time,Timestamp,";
		
	/**
	 * Plain substring test of str2 in str1, returning false when StringUtil reports str1 as empty.
	 */
	private static boolean existIn(String str1 , String str2){
		if (!StringUtil.isEmpty(str1) && !StringUtil.isEmpty(str1)){
			if (str1.indexOf(str2) >-1)
				return true;
			else
				return false;
		}else{
			return false;
		}		
	}
		
	/**
	 * Matches on simple name only, so any class called Date or Class in any package qualifies;
	 * array classes report names such as "String[]".
	 */
	public static boolean isSimpleType(Class clazz){		
		if (clazz == null)
			return false;
		String simpleName = clazz.getSimpleName();	
		if (existIn(SIMPLE_TYPES , "," + simpleName + ","))
			return true;		
		else
			return false;		
	}
	
	public static boolean isNumberType(Class clazz){
		if (clazz == null)
			return false;
		String simpleName = clazz.getSimpleName();
		if (existIn(NUMBER_TYPES , "," + simpleName + ","))
			return true;		
		else
			return false;		
	}
	
	public static boolean isSimpleType(Object obj){
		if (obj ==null)
			return false;
		return isSimpleType(obj.getClass());
	}
	
	public static boolean isNumberType(Object obj){
		if (obj ==null)
			return false;
		return isNumberType(obj.getClass());
	}
	
	/**
	 * Compares simple names only, so same-named classes in different packages count as equal; a
	 * null argument throws NullPointerException.
	 */
	public static boolean isTypeof(Class beanClass , Class orgClass){
		if (beanClass.getSimpleName().equals(orgClass.getSimpleName()))
			return true;
		else
			return false;
	}
	
	/**
	 * Expects a qualified name such as "java.lang.Long", which yields "Long" and returns 0; a name
	 * with no dot, a leading dot or a trailing dot returns -1.
	 */
	public static int getClassType(String className){
		int di = className.lastIndexOf(".");
		if (di > 0 && di < className.length() -1){
			String simpleName = className.substring(di + 1);
			String ms = "," + simpleName + ",";
			//0 is int class
			if (existIn(INT_TYPES , ms))
				return 0;
			//1 is float class
			else if (existIn(FLOAT_TYPES , ms)) return 1;
			//2 is date class
			else if (existIn(DATE_TYPES, ms)) return 2;
		}
		return -1;
	}
	
	/**
	 * 
	 * @param val
	 * @param decimalCnt the decimal part length
	 * @return
	 */
	public static float formatFloat(Object val, int decimalCnt){
		// With decimalCnt 1 the pattern is "######.0", so 1.2233 formats to "1.2" and parses back
		// to 1.2f; val must be a value DecimalFormat can format, such as a Number.
		String format = "######";
		if (decimalCnt >0) format += ".";
		for(int i=0; i<decimalCnt; i++) format += "0";
		DecimalFormat df = new DecimalFormat(format);
		String valStr = df.format(val);
		return Float.parseFloat(valStr);
	}	
	
	/**
	 * 
	 * @param val
	 * @param decimalCnt the decimal part length
	 * @return
	 */
	public static String formatString(Object val, int decimalCnt){
		String format = "######";
		if (decimalCnt >0) format += ".";
		for(int i=0; i<decimalCnt; i++) format += "0";
		DecimalFormat df = new DecimalFormat(format);
		String valStr = df.format(val);
		// The pattern has no required integer digit, so 0.5324 with one decimal formats as ".5"
		// and becomes "0.5" here.
		if (valStr.startsWith("."))
			valStr = "0" + valStr;
		return valStr;
	}
	
	/**
	 * Anything other than an Integer is parsed from its toString, so "3.5" or an out-of-range Long
	 * gives null instead of an exception.
	 */
	public static Integer parseInt(Object value){
		if (value == null) return null;
		try{
			if (value instanceof Integer)
				return (Integer)value;
			else
				return new Integer(value.toString());
		}catch(Exception e){
			return null;
		}
	}
	
	public static Long parseLong(Object value){
		if (value == null) return null;
		try{
			if (value instanceof Long)
				return (Long)value;
			else
				return new Long(value.toString());
		}catch(Exception e){
			return null;
		}
	}
	
	public static Double parseDouble(Object value){
		if (value == null) return null;
		try{
			if (value instanceof Double)
				return (Double)value;
			else
				return new Double(value.toString());
		}catch(Exception e){
			return null;
		}
	}
	
	public static Float parseFloat(Object value){
		if (value == null) return null;
		try{
			if (value instanceof Float)
				return (Float)value;
			else
				return new Float(value.toString());
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * val2 is converted to val1's type, and a String val1 uses the Long branch, so add("2", 3)
	 * returns 5L; a null from either parse makes unboxing throw NullPointerException.
	 */
	public static Object add(Object val1, Object val2){
		if (val1 instanceof Double)
			return  parseDouble(val1) + parseDouble(val2);
		else if (val1 instanceof Float)
			return  parseFloat(val1) + parseFloat(val2);
		else if (val1 instanceof Long || val1 instanceof String)
			return  parseLong(val1) + parseLong(val2);
		else
			return  parseInt(val1) + parseInt(val2);
	}
	
	/**
	 * Unlike add, a String val1 falls to the Integer branch, so multi(2, 3.7) fails to parse "3.7"
	 * as Integer and throws on unboxing.
	 */
	public static Object multi(Object val1, Object val2){
		if (val1 instanceof Double)
			return  parseDouble(val1) * parseDouble(val2);
		else if (val1 instanceof Float)
			return  parseFloat(val1) * parseFloat(val2);
		else if (val1 instanceof Long)
			return  parseLong(val1) * parseLong(val2);
		else
			return  parseInt(val1) * parseInt(val2);
	}
	
	/**
	 * The Long and Integer branches truncate, so divide(7, 2) is 3; an integer zero divisor throws
	 * ArithmeticException while Double or Float give Infinity.
	 */
	public static Object divide(Object val1, Object val2){
		if (val1 instanceof Double)
			return  parseDouble(val1) / parseDouble(val2);
		else if (val1 instanceof Float)
			return  parseFloat(val1) / parseFloat(val2);
		else if (val1 instanceof Long)
			return  parseLong(val1) / parseLong(val2);
		else
			return  parseInt(val1) / parseInt(val2);
	}

	public static void main(String[] args){
		System.out.println(NumberUtil.formatFloat(0.23234234234, 1) + NumberUtil.formatFloat(1.2233234234234, 1) + NumberUtil.formatFloat(66.23234234234, 1));
		
		System.out.println(NumberUtil.formatString(0.5324, 0));
		System.out.println(NumberUtil.formatString(0.5324, 1));
		System.out.println(NumberUtil.formatString(2324, 0));
		System.out.println(NumberUtil.formatString(2324, 1));
	}
}
