package app.image;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * activity管理栈
 */
public class ActivityStack {
	private static  Stack<Activity> activities= new Stack<Activity>();
	/**
	 * 压入activity
	 */
	public static void pushActivity(Activity activity){
		activities.push(activity);
	}
	/**
	 * 取出最顶部的activity
	 */
	public static Activity popActivity(){
		// Stack.pop throws EmptyStackException on an empty stack; activities itself is never null.
		return activities!=null ? activities.pop() : null;
		
	}
	/**
	 * 返回栈中activity实例的个数
	 */
	public static int getActivityCount(){
		return activities.size();
		
	}
	/**
	 * 销毁停留在指定activity之上的所有activity
	 */
	public static void finishUntil(Class<?> clazz){
		// Pops everything above the first instance of clazz. That instance stays on the stack and
		// is not finished; with no match every activity is finished.
		while(!activities.isEmpty()){
			Activity activity = activities.pop();
			if(activity.getClass().equals(clazz)){
				activities.push(activity);
				break;
			}
			activity.finish();
		}
		
	}
	/**
	 * 销毁所有activity
	 */
	public static void finishAll(boolean isKillProcess){
		while(!activities.isEmpty()){
			popActivity().finish();
		}
		
		if(isKillProcess){
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}
}
