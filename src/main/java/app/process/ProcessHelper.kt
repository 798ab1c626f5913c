/*
 * Builds process-info objects through one builder chain and derives them from the
 * ActivityManager's running processes. getAppProcesses keeps the processes that share the app's
 * uid and flags the one named like applicationInfo.processName as default. findCurrentProcess
 * picks the entry with this pid; if no entry matches, it builds one from a name read through
 * platform APIs.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import w7.F_2

object ProcessHelper {

	// 创建进程信息
	fun createProcessInfo(processName: String, pid: Int, importance: Int): F_2.e_2.d_2.a_2.c_2 {
		return buildProcessInfo(processName, pid, importance)
	}

	// 构建进程信息的核心方法
	fun buildProcessInfo(
		processName: String,
		pid: Int = 0,
		importance: Int = 0,
		isDefaultProcess: Boolean = false
	): F_2.e_2.d_2.a_2.c_2 {
		return F_2.e_2.d_2.a_2.c_2
			.a()
			.e(processName)
			.d(pid)
			.c(importance)
			.b(isDefaultProcess)
			.a()
	}

	// 获取当前进程名
	private fun getCurrentProcessName(): String {
		// SDK 33 以上使用 Process.myProcessName() 获取进程名
		return if (Build.VERSION.SDK_INT > 33) {
			Process.myProcessName()
		}else if (Build.VERSION.SDK_INT >= 28) {
			// Application.getProcessName exists from API 28; older versions fall back to an empty
			// name.
			Application.getProcessName() ?: ""
		} else {
			""
		}
	}

	// 获取应用（同 uid）所有进程信息
	fun getAppProcesses(context: Context): List<F_2.e_2.d_2.a_2.c_2> {
		val packageUid = context.applicationInfo.uid
		val currentProcessName = context.applicationInfo.processName
		val activityManager = context.
		getSystemService(Context.ACTIVITY_SERVICE) as?
		ActivityManager
		// A missing ActivityManager or a null process list gives an empty result.
		return (activityManager?.runningAppProcesses ?: emptyList())
			.filterNotNull()
			.filter { it.uid == packageUid }
			.map { process ->
				buildProcessInfo(
					processName = process.processName,
					pid = process.pid,
					importance = process.importance,
					isDefaultProcess = process.processName == currentProcessName
				)
			}
	}

	// 查找当前进程，找不到时按当前进程名和 pid 构建
	fun findCurrentProcess(context: Context): F_2.e_2.d_2.a_2.c_2 {
		val currentPid = Process.myPid()
		// The fallback entry keeps importance 0 and is not marked as default.
		return getAppProcesses(context)
			.firstOrNull { it.c() == currentPid }
			?: buildProcessInfo(getCurrentProcessName(), currentPid)
	}
}
