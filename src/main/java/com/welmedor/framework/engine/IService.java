/*
 * A service turns a request into a reply and can be destroyed.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

/**
 * 服务接口
 */
public interface IService {
	OVO execute(IVO ivo);

	void destroy();
}
