/*
 * Reflection helpers for JavaBeans: loading classes, creating instances with or without
 * constructor arguments, calling methods, and reading or writing simple properties. setProperty
 * first coerces the value to the property's type through convertValueType. Type checks compare
 * simple class names against comma-bounded name lists rather than Class identity. Reflective
 * failures leave as RuntimeException.
 */
package com.jalroro.minero.util;

import com.jalroro.minero.log.MLog;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;

/*
 * 与javabean有关的工具类
 */
public class ClassUtil{
	/**
	 * Each list starts and ends with a comma, and lookups wrap the name as ",Name,", so only whole
	 * entries line up; a partial name such as "Int" cannot match "Integer". Matching is by simple
	 * name, so java.util.Date and java.sql.Date both count as Date.
	 */
	private static final String SIMPLE_TYPES = ",String,Integer,Short,Byte,Float,Long,Boolean,Date,Double,String[],Integer[],Float[],Long[],Boolean[],Double[],Class,BigDecimal,BigInteger,";
	private static final String NUMBER_TYPES = ",Integer,Short,Byte,Float,Long,Double,BigDecimal,BigInteger,";
	private static final String INT_TYPES = ",Integer,Short,Byte,Long,BigInteger,";
	private static final String FLOAT_TYPES = ",Float,Double,BigDecimal,";
	private static final String DATE_TYPES = ",Date,Time,Timestamp,";
	
	/**
	 * 根据类名获取类的实例对象.该类必须有默认的构造器.
	 */
	public static Object classInstance(String className){
		if(className == null || className.length() == 0){
			throw new RuntimeException("Class name is empty.");
		}
		try{
			Class classz = loadClass(className);
			// newInstance needs an accessible no-argument constructor. Any failure, including an
			// exception thrown by the constructor, is rethrown wrapped.
			return classz.newInstance();
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * 根据类名获取类的实例对象.该构造器必须显示给定并传入构造器参数.
	 */
	public static Object classInstance(String className,Object[] constructorParameters){
		if(className == null || className.length() == 0){
			throw new RuntimeException("Class name is empty.");
		}
		try{
			Class classz = loadClass(className);
			if(constructorParameters != null && constructorParameters.length > 0){
				//取第一个参数个数相同且各参数可赋值(含基本类型,null对应非基本类型)的public构造器
				for(Constructor constructor : classz.getConstructors()){
					Class[] types = constructor.getParameterTypes();
					boolean fits = types.length == constructorParameters.length;
					for(int i = 0; fits && i < types.length; i++){
						Object parameter = constructorParameters[i];
						fits = parameter == null ? !types[i].isPrimitive()
								: MethodUtils.isAssignmentCompatible(types[i], parameter.getClass());
					}
					if(fits){
						// getConstructors returns constructors in no particular order, so when
						// several of them fit, which one runs is not fixed.
						return constructor.newInstance(constructorParameters);
					}
				}
				// The catch below receives this exception and rethrows it as a RuntimeException.
				throw new NoSuchMethodException("No public constructor of "+className+" fits the parameters.");
			}else{//没有参数则调用默认无参数构造器
				return classz.newInstance();
			}
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 根据类获取类的实例对象.
	 */
	public static Object classInstance(Class clasz){
		if(clasz == null){
			throw new RuntimeException("Class is null.");
		}
		try{
			return clasz.newInstance();
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 根据类名获取类对象.
	 */
	public static Class loadClass(String className){
		try{
			// The thread's context loader is tried first, with this class's own loader as the
			// fallback when the thread has none.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();	
			if(classLoader == null){
				classLoader = ClassUtil.class.getClassLoader();
			}
			return classLoader.loadClass(className);
		}catch(Throwable e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 反射调用
	 * @param obj 反射的目标对象
	 * @param methodName 反射的方法名
	 * @param types 调用参数类型
	 * @param paras 调用参数
	 * @return 方法执行的结果值
	 */
	public static Object methodInvoke(Object obj,String methodName,Class[] types,Object[] paras){
		try{
			// getMethod finds only public methods, inherited ones included. The types array must
			// equal the declared parameter types exactly, so a subclass type does not match.
			Method method = obj.getClass().getMethod(methodName,types);
			return method.invoke(obj,paras);
		}catch(Throwable e){
			MLog.error_s(e.getMessage());
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 取javabean属性值,属性名只可为简单属性名.
	 * bean或属性名为空时返回null.
	 * @return Object
	 */
	public static Object getProperty(Object bean,String name){
		try{
			if(bean == null || name == null){
				return null;
			}
			// getSimpleProperty rejects nested or indexed names such as "a.b" or "a[0]", and the
			// resulting exception is rethrown wrapped.
			return PropertyUtils.getSimpleProperty(bean, name);
		}catch(Throwable e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 设置javabean属性值,属性名只可为简单属性名
	 */
	public static void setProperty(Object bean, String name, Object value){
		try{
			if(bean == null || name == null){
				return;
			}
			Object newvalue = convertValueType(bean, name, value);
			PropertyUtils.setProperty(bean, name, newvalue);
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	/** 
	 * 对传过来的参数值value进行进行根据bean中的相应属性类型转换,返回适合该属性类型的值.
	 * 只有bean中存在且可为非空时，该方法中的类型转换才可以. 
	 * @param bean Object
	 * @param name String
	 * @param value Object
	 * @return Object
	 */
	private static Object convertValueType(Object bean, String name, Object value)
	{
		Class beanPropTypeClass = null;
		try{
			if(value == null){
				return null;
			}
			PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(bean, name);
			if(descriptor == null){//bean中不存在该属性时不转换,由setProperty报告
				return value;
			}
			beanPropTypeClass = descriptor.getPropertyType();
			// Wrapping primitives lets a long property be compared and converted as Long.
			if(beanPropTypeClass.isPrimitive()){//基本类型按其包装类型比较和转换
				beanPropTypeClass = MethodUtils.getPrimitiveWrapper(beanPropTypeClass);
			}
            //如果原始类型和bean类型相同或兼容，则不进行转换
            if (isTypeof(value.getClass(), beanPropTypeClass)
                  || beanPropTypeClass.isInstance(value)) {
            	return value;
            }
			// Worked case: setting a long property from the String "42" reaches here with Long and
			// gives 42L. The text "4x" throws NumberFormatException, which the catch below reports
			// with both type names. Target types not listed, such as Short or BigDecimal, fall
			// through and return the value unchanged for PropertyUtils to accept or reject.
			if (isTypeof(beanPropTypeClass, Long.class)) {
				return new Long(value.toString());
			}
			if (isTypeof(beanPropTypeClass, Float.class)) {
				return new Float(value.toString());
			}
			if (isTypeof(beanPropTypeClass, Double.class)) {
				return new Double(value.toString());
			}
			if (isTypeof(beanPropTypeClass, Integer.class)) {
				return new Integer(value.toString());
			}
			if (isTypeof(beanPropTypeClass, Date.class)) {
				return DateUtil.string2Date(value.toString());
			}
			if (isTypeof(beanPropTypeClass, Boolean.class)) {
				// new Boolean yields true only for "true" in any letter case; any other text, such
				// as "yes", becomes false.
				return new Boolean(value.toString());
			}
		}catch(Exception e){
			throw new RuntimeException(
					"error occurs when converting "+name+" from "+value.getClass().getSimpleName()+" to "+beanPropTypeClass.getSimpleName()+"!");
		}
		return value;
	}
	
	/**
	 * 判断一个类的类型是否为简单类型
	 * @param clazz 目标
	 * @return 结果
	 */
	public static boolean isSimpleType(Class clazz){
		if(clazz == null){
			return false;
		}
		String simpleName = clazz.getSimpleName();
		if(StringUtil.existIn(SIMPLE_TYPES, ","+simpleName+",")){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断一个类的类型是否为数值类型
	 * @param clazz 目标
	 * @return 结果
	 */
	public static boolean isNumberType(Class clazz){
		if(clazz == null){
			return false;
		}
		String simpleName = clazz.getSimpleName();
		if(StringUtil.existIn(NUMBER_TYPES, ","+simpleName+",")){
			return true;
		}
		return false;
	}

	/**
	 * 判断一个javabean的类型是否为简单类型.
	 * 只有简单类型才定义为可以调用toString()方法后有真实意义
	 * @param obj 目标
	 * @return 结果
	 */
	public static boolean isSimpleType(Object obj){
		if(obj == null){
			return false;
		}	
		return isSimpleType(obj.getClass());
	}
	
	/**
	 * 判断一个对象的类型是否为数值类型
	 * @param obj 目标
	 * @return 结果
	 */
	public static boolean isNumberType(Object obj){
		if(obj == null){
			return false;
		}
		return isNumberType(obj.getClass());
	}
	
	/**
	 * 检查两个类的简单类名是否相同
	 * @param beanClass 源
	 * @param orgClass 主检查对象
	 * @return true/false
	 */
	public static boolean isTypeof(Class beanClass,Class orgClass){
		// Only simple names are compared, so classes with the same name in different packages
		// count as equal.
		if(beanClass.getSimpleName().equals(orgClass.getSimpleName())){
			return true;
		}
		return false;
	}

	
	/**
	 *  返回类的种类
	 * @param className 类的名称
	 * @return 0整数/1浮点数/2时间/-1其他类型
	 */
	public static int getClassType(String className){
		// Worked cases: "java.lang.Long" gives "Long" and returns 0, and "java.sql.Timestamp"
		// returns 2. A bare "Long" has no dot and returns -1, as does a name ending in a dot.
		int di = className.lastIndexOf(".");
		if(di > 0 && di < className.length() - 1){
			String simpleName = className.substring(di + 1);
			String ms = ","+simpleName+",";
			if(StringUtil.existIn(INT_TYPES, ms)){
				return 0;
			}else if(StringUtil.existIn(FLOAT_TYPES, ms)){
				return 1;
			}else if(StringUtil.existIn(DATE_TYPES, ms)){
				return 2;
			}
		}
		return -1;
	}

}
