/*
 * Has no provider methods, so it adds no bindings.
 */
package cl.linq.registro.di.modules

import dagger.Module

@Module
class PresentersModule (){
}
