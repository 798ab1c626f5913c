/*
 * Supplies a ServiceFactory tied to SearchResult with version 2, whose creator comes from
 * CreatorFactory.
 */
package network

import netcore.NetworkService
import services.ServiceFactory
import factories.CreatorFactory
import models.SearchResult
import kotlin.reflect.KClass

public class NetworkServiceFactory() : ServiceFactory {
    override fun getServiceClass(): KClass<*> = SearchResult::class
    override fun getVersion(): Int = 2
    override fun getCreator(): NetworkService.Creator = CreatorFactory.createCreator()
}
