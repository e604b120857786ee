package utils;

import java.util.HashMap;

/**
 * 操作结果: code 0 为成功, 500 为失败, msg 为提示, data 为返回数据
 */
public class R extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static R ok() {
		R r = new R();
		r.put("code", 0);
		r.put("msg", "success");
		return r;
	}

	public static R error(String msg) {
		R r = new R();
		r.put("code", 500);
		r.put("msg", msg);
		return r;
	}

	@Override
	public R put(String key, Object value) {
		super.put(key, value);
		return this;
	}
}
