/*
 * Builds SQLite statement text by plain string substitution. replaceSelectionArgsFromSql fills
 * #key# placeholders with quoted values whose single quotes are doubled, and fills |key|
 * placeholders with raw values. When the statement contains like or LIKE, string values go through
 * the LIKE wildcard helpers. The other helpers build where, insert and update text from a
 * column-to-value map with one value rule: strings are quoted and escaped, null becomes '' and
 * other objects use their string form. getSqlByName reads statement text from an Android string
 * resource, and no state is kept between calls.
 */
package ctrip.business.orm;

import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlStatmentUtils {

	private static final String TAG = "SqlStatmentUtils";
	private static final String PARAM_FALG = "#";
	/**
	 * Group 1 is the text between a pair of #, which may not itself contain #; for example, "id =
	 * #id#" yields id.
	 */
	private static final String SQL_PARA_MARK_PARAM = "#([^\\#]+)#";
	
	private static final String NOQOTE_FALG = "|";
	/**
	 * Same shape as the # pattern, but between | marks; for example, "limit |n|" yields n.
	 */
	private static final String SQL_PARA_MARK_NOQUOTE = "\\|([^\\|]+)\\|";
	
	public static final String WHERE = "where";
	public static final String LIKE = "like";

	/**
	 * replace #xx# (quoted) and |xx| (unquoted) placeholders in sql with params.<br>
	 *  
	 * @param sql :#id#, #name#, some values escape with single quote ('').
	 * @param param :params map.
	 * @throws SqliteException 
	 */
	public static String replaceSelectionArgsFromSql(String sql, Map<String, Object> param) throws SqliteException
	{
		// When ASMUtils returns a handler for index 1, the arguments go to it and its result is
		// returned in place of the body below; most methods here start the same way.
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 1) != null) {		return  (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 1).accessFunc(1, new Object[]{sql,param}, null);		}
		// An empty or null map returns sql as it is, even an empty sql, so the empty-sql check
		// below only runs when there are params.
		if(param == null || param.isEmpty())
		{
			return sql;
		}
		
		if(TextUtils.isEmpty(sql))
		{
			LogUtil.d(TAG, "参数sql,或param map为null或empty");
			throw new SqliteException("参数sql,或param map为null或empty");
		}
		
		// Computed once for the whole statement, so if like or LIKE appears anywhere, every String
		// value below goes through replaceLike, not only those next to the LIKE.
		boolean has_like = hasLike(sql); // like
		
		// Keys come from the placeholders found in sql, not from param, so a placeholder whose key
		// is missing from param maps to null and is filled with ''.
		Map<String, Object> sql_param_map = sqlMatcherReplaceMap(sql, SQL_PARA_MARK_PARAM, param);// # 参数
		
		Map<String, Object> sql_no_quote_map = sqlMatcherReplaceMap(sql, SQL_PARA_MARK_NOQUOTE, param);// | 参数

        if(sql_param_map != null && !sql_param_map.isEmpty())
        {
            for (String key : sql_param_map.keySet()) {

                Object value = sql_param_map.get(key);

                if (!sql.contains(key)) {
                    throw new SqliteException("参数param[" + key + "]不在sql[" + sql + "]中，或以替换！");
                }
                if (value instanceof String) {
                    // Doubling single quotes keeps the value inside one SQL literal; for example,
                    // it's becomes 'it''s'.
                    String text = escapeQuote((String) value);
                    if (has_like) {
                        // replaceLike also quotes a bare #key# with no wildcard beside it, so
                        // every placeholder for this key is still filled.
                        sql = replaceLike(sql, key, text);
                    } else {
                        sql = sql.replace(PARAM_FALG + key + PARAM_FALG, "'" + text + "'");
                    }

                } else if (value == null) {
                    sql = sql.replace(PARAM_FALG + key + PARAM_FALG, "''");
                } else {
                    // Non-string values such as numbers are inserted unquoted through their string
                    // form, so 42 gives 42.
                    sql = sql.replace(PARAM_FALG + key + PARAM_FALG, value + "");
                }
            }
        }

        if(sql_no_quote_map != null && !sql_no_quote_map.isEmpty()) {
            for (String key : sql_no_quote_map.keySet()) {
                Object value = sql_no_quote_map.get(key);

                if (!sql.contains(key)) {
                    throw new SqliteException("参数param[" + key + "]不在sql[" + sql + "]中，或以替换！");
                }
                // Unquoted placeholders get value + "" with no escaping, so a null value turns
                // into the text null.
                sql = sql.replace(NOQOTE_FALG + key + NOQOTE_FALG, value + "");

            }
        }
		
		return sql;
	}

	/** sql 正则匹配查找出相应参数map, */
	private static Map<String, Object> sqlMatcherReplaceMap(String sql, String matcherStr, Map<String, Object> param)
	{
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 2) != null) {		return (Map<String, Object>) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 2).accessFunc(2, new Object[]{sql,matcherStr,param}, null);		}
		Map<String, Object> objectMap = new HashMap<String, Object>();
		Pattern pattern = Pattern.compile(matcherStr);  
		Matcher matcher = pattern.matcher(sql); 
        
		while (matcher.find()) 
        { 
        	// Trimmed, so # id # and #id# give the same key, id; a placeholder used twice gives
        	// one map entry, and String.replace later swaps every copy.
        	String key = matcher.group(1).trim();
        	objectMap.put(key, param.get(key));
        } 
		
		return objectMap;
	}
	
	/**
	 * Runs the / pass first, which turns /#key#/ into '%value%', and then the % and _ passes keep
	 * those wildcards around the value. For example, name like %#n#% with n=ab becomes name like
	 * '%ab%'.
	 */
	private static String replaceLike(String sql, String key, Object value)
	{
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 3) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 3).accessFunc(3, new Object[]{sql,key,value}, null);		}
		String escape = "/";
		String escape_percent = "%";
		sql = replaceLikeParams(sql, escape, escape_percent, key, value);
		
		// Order matters: the % pass also quotes a bare #key#, so after it the _ pass only finds
		// placeholders that still have an underscore beside them.
		String[] arrays = {escape_percent, "_"};

		for (String data : arrays)
		{
			sql = replaceLikeParams(sql, data, key, value);
		}
		
		return sql;
	}
	
	/** support : escape#id#escape, escape#id#, #id#escape ; escape is replaced by escape_percent */
	private static String replaceLikeParams(String sql, String escape,
			String escape_percent, String key, Object value) {
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 5) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 5).accessFunc(5, new Object[]{sql,escape,escape_percent,key,value}, null);		}
		// Forms are tried from widest to narrowest so that /#id#/ is not partly eaten by a
		// one-sided form; only the first form found is replaced.
		String param1 = escape + PARAM_FALG + key + PARAM_FALG + escape;
		String param2 = escape + PARAM_FALG + key + PARAM_FALG;
		String param3 = PARAM_FALG + key + PARAM_FALG + escape;
		
		if(sql.contains(param1)){
			// With escape / and escape_percent %, value ab turns /#id#/ into '%ab%', /#id# into
			// '%ab', and #id#/ into 'ab%'.
			sql = sql.replace(param1, "'" + escape_percent + value + escape_percent + "'");
		}
		else if(sql.contains(param2))
		{
			sql = sql.replace(param2, "'" + escape_percent + value + "'");
		}
		else if(sql.contains(param3))
		{
			sql = sql.replace(param3, "'" + value + escape_percent + "'");
		}
		
		return sql;
	}
	
	/** support : escape#id#escape, escape#id#, #id#escape, otherwise #id# */
	private static String replaceLikeParams(String sql, String escape, String key, Object value) {
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 4) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 4).accessFunc(4, new Object[]{sql,escape,key,value}, null);		}
		String param1 = escape + PARAM_FALG + key + PARAM_FALG + escape;
		String param2 = escape + PARAM_FALG + key + PARAM_FALG;
		String param3 = PARAM_FALG + key + PARAM_FALG + escape;
		
		if(sql.contains(param1)){
			sql = sql.replace(param1, "'" + escape + value + escape + "'");
		}
		else if(sql.contains(param2))
		{
			sql = sql.replace(param2, "'" + escape + value + "'");
		}
		else if(sql.contains(param3))
		{
			sql = sql.replace(param3, "'" + value + escape + "'");
		}
		else
		{
			// With no wildcard beside the placeholder it is quoted plainly, the same as the path
			// that does not use like.
			sql = sql.replace(PARAM_FALG + key + PARAM_FALG, "'" + value + "'");
		}
		
		return sql;
	}
	
	private static String escapeQuote(String value) {
		return value.replace("'", "''");
	}

	private static boolean hasLike(String sql) {

		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 6) != null) {		return (Boolean) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 6).accessFunc(6, new Object[]{sql}, null);		}
		boolean has_like = false;
		// Substring test on exact case: Like is not matched, while a word such as likes inside a
		// column name or literal does match.
		if(sql.contains(LIKE))
		{
			has_like = true;
		}
		else if (sql.contains(LIKE.toUpperCase())) {
			has_like = true;
		}
		return has_like;
	}
	
	/** get sql plain text from string resource by name */
	public static String getSqlByName(Context context, String sqlname) throws SqliteException
	{
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 7) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 7).accessFunc(7, new Object[]{context,sqlname}, null);		}
		if(context == null || TextUtils.isEmpty(sqlname))
		{
			LogUtil.d(TAG, "参数context或sql name为null或empty!");
			throw new SqliteException("参数context或sql name为null或empty!");
		}
		
		// getIdentifier returns 0 when the app package has no string resource of that name.
		int id = context.getResources().getIdentifier(sqlname, "string",
				context.getPackageName());

		if (id == 0)
		{
			LogUtil.e(TAG, "参数sqlname["+ sqlname + "]不存在!");
			 throw new SqliteException("参数sqlname["+ sqlname + "]不存在!");
		}
		return context.getString(id);
	}
	
	/** 拼接 where 子句
	 * @throws SqliteException */
	public static String appendWhereStatment(StringBuffer sql, Map<String, Object> map) throws SqliteException
	{
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 8) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 8).accessFunc(8, new Object[]{sql,map}, null);		}
		if(sql == null) throw new SqliteException("参数sql为null!");
		// An empty map is rejected here, so the size check below is true whenever it is reached.
		if(map == null || map.isEmpty()) throw new SqliteException("参数map params为null或empty!");
		String where_sql = "";
		
		if(map.keySet().size() > 0 )
		{
			// Appends to the caller's buffer in place, so the buffer still holds the where text
			// after the call returns.
			sql.append(" where ");
			for (String key : map.keySet()) {
				Object value = map.get(key);
				
				if(value instanceof String)
				{
					// Each entry adds "key = value and "; for example, a mapped to x appends a =
					// 'x' and .
					sql.append(key + " = " + "'" + escapeQuote((String) value) + "'" + " and ");
				}
				else if(value == null)
				{
					sql.append(key + " = " + "''" + " and ");
				}
				else
				{
					sql.append(key + " = " + value + " and ");
				}
			}
			
			// The pattern "and $" needs the trailing space, so "t where a = 1 and " becomes "t
			// where a = 1 ".
			where_sql = sql.toString().replaceAll("and $", "" );
		}
		
		return where_sql;
	}
	
	
	/** 查找出完整的sql子句（仅当同时包含where与WHERE时重新拼接where子句，否则不做处理）。。 
	 * @throws SqliteException */
	public static String getWhereStatment(String sql, Map<String, Object> map) throws SqliteException
	{
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 9) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 9).accessFunc(9, new Object[]{sql,map}, null);		}
		// sql is returned unchanged unless it contains both where and WHERE.
		String wherStatment = sql;
		boolean has_where = false;
		boolean has_upperase = false;
		if(sql.contains(WHERE))
		{
			has_where = true;
		}
		if(sql.contains(WHERE.toUpperCase()))
		{
			has_upperase = true;
		}
		
		if(has_upperase &&  has_where)
		{
			// Inside this branch has_upperase is true, so the split is always on WHERE.
			String whereSplit[] = has_upperase ? sql.split(WHERE.toUpperCase()) : sql.split(WHERE);
			
			// For example, with "select * from t WHERE x = 'where'" and a mapped to 1, the result
			// is "select * from t  where a = 1 and  x = 'where'".
			if(whereSplit.length > 1) // (String[0]:sql,[String[1]:where_statment + params)
				wherStatment = appendWhereStatment(new StringBuffer(whereSplit[0]), map) + "and " + whereSplit[1];
		}

		return wherStatment;
	}
	
	
	/** 生成insert sql 子句 */
	public static String createInsertStatment(String tableName, Map<String, Object> values) {

		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 10) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 10).accessFunc(10, new Object[]{tableName,values}, null);		}

		StringBuffer insert_sql = new StringBuffer("insert into ");
		// String.valueOf turns a null table name into the text null; the table name is quoted and
		// escaped, but column names are appended as given.
		insert_sql.append("'" + escapeQuote(String.valueOf(tableName)) + "'" + " (");
		
		StringBuffer value_statment_sql = new StringBuffer(" values ");
		value_statment_sql.append("(");
		
		// One loop fills both buffers, so each column and its value sit at the same position.
		for (String key : values.keySet()) {
			
			insert_sql.append(key + ",");
			
			Object value = values.get(key);
			
			if(value instanceof String)
			{
				value_statment_sql.append("'" + escapeQuote((String) value) + "'" + ",");
			}
			else if(value == null)
			{
				value_statment_sql.append("'" + "'" + ",");
			}
			else
			{
				value_statment_sql.append(value + ",");
			}
		}
		
		// Each ",$" swap turns the last comma into a closing parenthesis; for example, columns a=1
		// then b="x" give insert into 't' (a,b) values (1,'x').
		String insert_statment = insert_sql.toString().replaceAll(",$", ")") + value_statment_sql.toString().replaceAll(",$", ")");
		return insert_statment;
	}


	/** 生成update sql 子句 */
	public static String createUpdateStatment(String tableName, Map<String, Object> values) {
		if (ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 11) != null) {		return (String) ASMUtils.getInterface("3cb6e8901966a37c7e13e08d66f7f4d7", 11).accessFunc(11, new Object[]{tableName,values}, null);		}
		
		StringBuffer update_sql = new StringBuffer("update ");
		update_sql.append(" " + "'"+escapeQuote(String.valueOf(tableName))+"'" + " set ");

		for (String key : values.keySet()) {
			
			Object value = values.get(key);
			
			if(value instanceof String)
			{
				update_sql.append(key + " = " + "'" + escapeQuote((String) value) + "'" + ",");
			}
			else if(value == null)
			{
				update_sql.append(key + " = " + "''" + ",");
			}
			else
			{
				update_sql.append(key + " = " + value + ",");
			}
			
		}
		// Drops only the final comma; for example, update  't' set a = 1,b = 'x'.
		String update_statment = update_sql.toString().replaceAll(",$", "");

		return update_statment;
	}
	

}
