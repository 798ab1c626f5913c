/*
 * Wraps the buckets to import with the set of selected item strings. Equality and hashing use only
 * those two values, so instances with equal contents act the same in sets and maps.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket

/**
 * 用于导入 Bucket 数据的数据结构封装
 */
class BucketImportData(
	// 待导入的 Bucket 列表
	val buckets: List<Bucket>,
	// 选中项集合
	val selectedItems: Set<String>
) {
	/**
	 * 重载equals方法，比较两个BucketImportData实例是否相等
	 */
	override fun equals(other: Any?): Boolean {
		// 同一对象直接返回true
		if (this === other) return true

		// 类型检查，不是相同类型直接返回false
		if (other !is BucketImportData) return false

		// 比较buckets列表
		if (buckets != other.buckets) return false

		// 比较选中项集合
		if (selectedItems != other.selectedItems) return false

		// 所有成员都相等，返回true
		return true
	}

	/**
	 * 重载hashCode方法，生成对象的哈希码
	 */
	override fun hashCode(): Int {
		// 以buckets的哈希码为基础，乘以31后加上selectedItems的哈希码
		var result = buckets.hashCode()
		// For example, a buckets hash of 2 and a selectedItems hash of 5 give 31 * 2 + 5 = 67;
		// larger values wrap around in Int arithmetic.
		result = 31 * result + selectedItems.hashCode()
		return result
	}

	/**
	 * 重载toString方法，返回对象的字符串表示
	 */
	override fun toString(): String {
		// 格式化输出buckets和selectedItems内容
		return "BucketForImportData(buckets=$buckets, selectedItems=$selectedItems)"
	}
}
