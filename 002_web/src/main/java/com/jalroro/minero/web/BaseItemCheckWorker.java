/*
 * Field-validation helpers for workers. Each check reads one request parameter from the PassModel.
 * On failure it stores an error result, built with ResultHelper.getError around the given display
 * name, as the response content and returns false. Every check except checkEmpty passes an empty
 * or absent value, so a required field also needs checkEmpty.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.db.sql.ResultHelper;
import com.jalroro.minero.util.DateUtil;
import com.jalroro.minero.util.StringUtil;
import com.jalroro.minero.web.util.ValidateUtils;

public class BaseItemCheckWorker extends BaseWorker{
	public boolean checkEmpty(PassModel pm,String paraName ,String displayName){
		String str = pm.getPara(paraName);
		if(StringUtil.isEmpty(str)){
			pm.setResponseContent(ResultHelper.getError(displayName+"不能为空！" ));
			return false;
		}
		return true;
	}
	public boolean checkLength(PassModel pm,String paraName ,String displayName , int length){
		String str = pm.getPara(paraName);
		// Length is counted in Java chars. With length 10, an 11-char value fails and an empty
		// value passes.
		if(!StringUtil.isEmpty(str) && str.length() > length){
			pm.setResponseContent(ResultHelper.getError(displayName+"长度不能超过"+length+"个字符！" ));
			return false;
		}
		return true;
	}
	public boolean checkAlphanumeric(PassModel pm,String paraName ,String displayName ){
		String str = pm.getPara(paraName);
		if(!StringUtil.isEmpty(str)){
			// Delegates to the user-name validator, so the accepted characters are whatever
			// ValidateUtils.checkUserName enforces, not this message.
			if(!ValidateUtils.checkUserName(str)){
				pm.setResponseContent(ResultHelper.getError(displayName+"必须由数字、26个英文字母或者下划线组成！" ));
				return false;
			}
		}
		return true;
	}
	public boolean checkIpv4(PassModel pm,String paraName ,String displayName ){
		String str = pm.getPara(paraName);
		if(!StringUtil.isEmpty(str)){
			if(!ValidateUtils.checkIP4(str)){
				pm.setResponseContent(ResultHelper.getError(displayName+"必须一个正确的IP格式！" ));
				return false;
			}
		}
		return true;
	}
	
	public boolean checkNumber(PassModel pm,String paraName ,String displayName){
		String str = pm.getPara(paraName);
		if(!StringUtil.isEmpty(str)){
			if(!ValidateUtils.checkNumber(str)){
				pm.setResponseContent(ResultHelper.getError(displayName+"必须为整数数字！" ));
				return false;
			}
		}
		return true;
	}
	public boolean checkDate(PassModel pm,String paraName ,String displayName){
		String str = pm.getPara(paraName);
		if(!StringUtil.isEmpty(str)){
			if(!DateUtil.isDate(str)){
				pm.setResponseContent(ResultHelper.getError(displayName+"必须为日期！" ));
				return false;
			}
		}
		return true;
	}
}
